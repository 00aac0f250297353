package android.support.v4.app;

import android.app.Activity;

/** Stand-in for the support library's FragmentActivity: back first pops its fragments' back stack. */
public class o extends Activity {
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
