package com.taltator.flitrack.vts.reports;

import com.taltator.flitrack.vts.widgets.BaseActivity;

/**
 * The alert report. The report lies outside this code: this is a plain screen that the dashboard
 * and Live Tracking open.
 */
public class AlertReport extends BaseActivity {
}
