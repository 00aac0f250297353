package c.a.b;

/** Stand-in for RxJava's Disposable: hands on to io.reactivex. */
public class b_2 {
    private final io.reactivex.disposables.Disposable disposable;

    public b_2(io.reactivex.disposables.Disposable disposable) {
        this.disposable = disposable;
    }

    public void dispose() {
        disposable.dispose();
    }
}
