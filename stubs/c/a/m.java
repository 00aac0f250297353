package c.a;

/** Stand-in for RxJava's SingleObserver: one value or an error. */
public interface m<T> {
    /** onSubscribe */
    void a(c.a.b.b_2 d);

    /** onSuccess */
    void a(T t);

    /** onError */
    void a(Throwable e);
}
