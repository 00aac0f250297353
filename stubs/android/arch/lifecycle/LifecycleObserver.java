package android.arch.lifecycle;

/** Stand-in for the architecture components' LifecycleObserver: told of each lifecycle event. */
public interface LifecycleObserver {
    void onStateChanged(Lifecycle.Event event);
}
