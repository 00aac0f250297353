package com.taltator.flitrack.vts.main;

import com.taltator.flitrack.vts.widgets.BaseActivity;

/**
 * The driver's contacts. They lie outside this code: this is a plain screen that Live Tracking
 * opens.
 */
public class DriverActivity extends BaseActivity {
}
