package android.support.v4.app;

import android.app.FragmentTransaction;

/** Stand-in for the support library's FragmentTransaction: hands on to the framework's. */
public class G {
    private final FragmentTransaction transaction;

    G(FragmentTransaction transaction) {
        this.transaction = transaction;
    }

    /** replace */
    public G b(int containerViewId, Fragment fragment) {
        transaction.replace(containerViewId, fragment);
        return this;
    }

    /** remove */
    public G c(Fragment fragment) {
        transaction.remove(fragment);
        return this;
    }

    /** commit */
    public int a() {
        return transaction.commit();
    }
}
