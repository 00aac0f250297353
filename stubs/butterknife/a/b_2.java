package butterknife.a;

import android.view.View;

/**
 * Stand-in for ButterKnife's DebouncingOnClickListener: passes one click at a time on to a(View);
 * clicks that come before the frame after it are dropped.
 */
public abstract class b_2 implements View.OnClickListener {
    private static boolean enabled = true;

    @Override
    public final void onClick(View v) {
        if (enabled) {
            enabled = false;
            v.post(() -> enabled = true);
            a(v);
        }
    }

    /** doClick */
    public abstract void a(View v);
}
