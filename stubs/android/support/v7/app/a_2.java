package android.support.v7.app;

/** Stand-in for the support library's ActionBar: hands on to the framework's. */
public class a_2 {
    final android.app.ActionBar actionBar;

    a_2(android.app.ActionBar actionBar) {
        this.actionBar = actionBar;
    }

    /** setDisplayHomeAsUpEnabled */
    public void d(boolean showHomeAsUp) {
        actionBar.setDisplayHomeAsUpEnabled(showHomeAsUp);
    }

    /** setTitle */
    public void b(int resId) {
        actionBar.setTitle(resId);
    }

    /** setTitle */
    public void b(CharSequence title) {
        actionBar.setTitle(title);
    }

    /** setSubtitle */
    public void a(CharSequence subtitle) {
        actionBar.setSubtitle(subtitle);
    }
}
