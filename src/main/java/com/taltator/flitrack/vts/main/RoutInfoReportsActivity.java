package com.taltator.flitrack.vts.main;

import com.taltator.flitrack.vts.widgets.BaseActivity;

/**
 * The route reports, such as the stoppage summary. They lie outside this code: this is a plain
 * screen that Live Tracking opens.
 */
public class RoutInfoReportsActivity extends BaseActivity {
}
