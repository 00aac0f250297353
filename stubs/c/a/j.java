package c.a;

/** Stand-in for RxJava's Observer. */
public interface j<T> {
    /** onSubscribe */
    void a(c.a.b.b_2 d);

    /** onNext */
    void a(T t);

    /** onError */
    void a(Throwable e);

    /** onComplete */
    void a();
}
