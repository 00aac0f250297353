package com.taltator.flitrack.vts.widgets;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * A "please wait" dialog the user cannot dismiss, shown while a command runs.
 */
public class LoadingDialog extends ProgressDialog {
    public LoadingDialog(Context context) {
        super(context);
        setCancelable(false);
    }
}
