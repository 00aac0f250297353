/*
 * Passes each call straight to the wrapped framework action bar, whereas the support library's
 * ActionBar is abstract.
 */
package android.support.v7.app;

/** Stand-in for the support library's ActionBar: hands on to the framework's. */
public class ActionBar {
    final android.app.ActionBar actionBar;

    ActionBar(android.app.ActionBar actionBar) {
        this.actionBar = actionBar;
    }

    public void setDisplayHomeAsUpEnabled(boolean showHomeAsUp) {
        actionBar.setDisplayHomeAsUpEnabled(showHomeAsUp);
    }

    public void setTitle(int resId) {
        actionBar.setTitle(resId);
    }

    public void setTitle(CharSequence title) {
        actionBar.setTitle(title);
    }

    public void setSubtitle(CharSequence subtitle) {
        actionBar.setSubtitle(subtitle);
    }
}
