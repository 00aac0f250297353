package android.support.v4.app;

/** Stand-in for the support library's FragmentManager: hands on to the framework's. */
public class FragmentManager {
    private final android.app.FragmentManager manager;

    FragmentManager(android.app.FragmentManager manager) {
        this.manager = manager;
    }

    /** beginTransaction */
    public G a() {
        return new G(manager.beginTransaction());
    }

    /** findFragmentById */
    public Fragment a(int id) {
        return (Fragment) manager.findFragmentById(id);
    }
}
