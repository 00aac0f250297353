package android.arch.lifecycle;

/** Stand-in for the architecture components' LifecycleOwner. */
public interface LifecycleOwner {
    /** getLifecycle */
    Lifecycle a();
}
