package android.support.v7.app;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

/** Stand-in for the support library's AppCompatDialog: a framework dialog without a title bar. */
public class B extends Dialog {
    public B(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }
}
