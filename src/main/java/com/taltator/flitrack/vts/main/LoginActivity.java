package com.taltator.flitrack.vts.main;

import com.taltator.flitrack.vts.widgets.BaseActivity;

/**
 * The sign-in screen. Sign-in lies outside this code: this is a plain screen that activation
 * opens.
 */
public class LoginActivity extends BaseActivity {
}
