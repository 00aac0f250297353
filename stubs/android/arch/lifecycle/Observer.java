package android.arch.lifecycle;

/** Stand-in for the architecture components' Observer of a LiveData. */
public interface Observer<T> {
    /** onChanged */
    void a(T t);
}
