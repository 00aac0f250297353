package android.support.design.widget;

import android.view.View;
import android.widget.Toast;

/** Stand-in for the design library's Snackbar: shows its text as a framework Toast. */
public class Snackbar {
    public static final int LENGTH_SHORT = -1;
    public static final int LENGTH_LONG = 0;

    private final Toast toast;

    private Snackbar(Toast toast) {
        this.toast = toast;
    }

    /** make */
    public static Snackbar a(View view, String text, int duration) {
        return new Snackbar(Toast.makeText(view.getContext(), text,
                duration == LENGTH_SHORT ? Toast.LENGTH_SHORT : Toast.LENGTH_LONG));
    }

    /** show */
    public void k() {
        toast.show();
    }
}
