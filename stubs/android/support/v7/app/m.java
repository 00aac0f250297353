package android.support.v7.app;

import android.support.v7.widget.Toolbar;

/**
 * Stand-in for the support library's AppCompatActivity: hands on to android.app.Activity through
 * FragmentActivity. Its action bar is the framework's.
 */
public class m extends android.support.v4.app.o {
    public void setSupportActionBar(Toolbar toolbar) {
        setActionBar(toolbar);
    }

    public ActionBar getSupportActionBar() {
        return getActionBar() == null ? null : new ActionBar(getActionBar());
    }
}
