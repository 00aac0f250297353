package butterknife.internal;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

/**
 * Stand-in for ButterKnife's DebouncingOnClickListener: passes one click at a time on to doClick(View);
 * a second click before the main thread's next turn is dropped.
 */
public abstract class DebouncingOnClickListener implements View.OnClickListener {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private boolean enabled = true;

    @Override
    public final void onClick(View v) {
        if (enabled) {
            enabled = false;
            MAIN.post(() -> enabled = true);
            doClick(v);
        }
    }

    public abstract void doClick(View v);
}
