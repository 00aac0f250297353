/*
 * Wraps a framework dialog rather than being one, as the library's AlertDialog is, so only show()
 * reaches it.
 */
package android.support.v7.app;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/** Stand-in for the support library's AlertDialog: hands on to the framework's. */
public class l {
    private final AlertDialog dialog;

    private l(AlertDialog dialog) {
        this.dialog = dialog;
    }

    public void show() {
        dialog.show();
    }

    /** AlertDialog.Builder */
    public static class a_2 {
        private final AlertDialog.Builder builder;

        public a_2(Context context) {
            builder = new AlertDialog.Builder(context);
        }

        /** setCancelable */
        public a_2 a(boolean cancelable) {
            builder.setCancelable(cancelable);
            return this;
        }

        /** setMessage */
        public a_2 a(CharSequence message) {
            builder.setMessage(message);
            return this;
        }

        /** setPositiveButton */
        public a_2 b(CharSequence text, DialogInterface.OnClickListener listener) {
            builder.setPositiveButton(text, listener);
            return this;
        }

        /** create */
        public l a() {
            return new l(builder.create());
        }
    }
}
