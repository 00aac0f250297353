package com.taltator.flitrack.vts.main;

import com.taltator.flitrack.vts.widgets.BaseActivity;

/**
 * The immobilize and security commands. They lie outside this code: this is a plain screen that
 * Live Tracking opens.
 */
public class ImmobilizeActivity extends BaseActivity {
}
