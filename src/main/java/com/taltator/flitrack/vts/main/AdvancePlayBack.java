package com.taltator.flitrack.vts.main;

import com.taltator.flitrack.vts.widgets.BaseActivity;

/**
 * The route playback. Playback lies outside this code: this is a plain screen that Live
 * Tracking opens.
 */
public class AdvancePlayBack extends BaseActivity {
}
