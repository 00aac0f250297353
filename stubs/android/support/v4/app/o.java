package android.support.v4.app;

import android.app.Activity;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleOwner;

/**
 * Stand-in for the support library's FragmentActivity: back first pops its fragments' back stack,
 * and its lifecycle reports the start, stop and destruction of the activity.
 */
public class o extends Activity implements LifecycleOwner {
    private final Lifecycle lifecycle = new Lifecycle();

    /** getLifecycle */
    @Override
    public Lifecycle a() {
        return lifecycle;
    }

    @Override
    protected void onStart() {
        super.onStart();
        lifecycle.dispatch(Lifecycle.Event.ON_START);
    }

    @Override
    protected void onStop() {
        super.onStop();
        lifecycle.dispatch(Lifecycle.Event.ON_STOP);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        lifecycle.dispatch(Lifecycle.Event.ON_DESTROY);
    }

    @Override
    public void onBackPressed() {
        if (getFragmentManager().isStateSaved() || !getFragmentManager().popBackStackImmediate()) {
            super.onBackPressed();
        }
    }

    /** getSupportFragmentManager */
    public FragmentManager e() {
        return new FragmentManager(getFragmentManager());
    }
}
