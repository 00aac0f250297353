package android.support.v7.app;

/** Stand-in for the support library's ActionBar under its real name: the same class as a_2. */
public class ActionBar extends a_2 {
    ActionBar(android.app.ActionBar actionBar) {
        super(actionBar);
    }
}
