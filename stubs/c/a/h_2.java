package c.a;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.Scheduler;
import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

/** Stand-in for RxJava's Observable: hands every operator on to io.reactivex.Observable. */
public class h_2<T> {
    final Observable<T> observable;

    public h_2(Observable<T> observable) {
        this.observable = observable;
    }

    /** interval */
    public static h_2<Long> a(long initialDelay, long period, TimeUnit unit) {
        return new h_2<>(Observable.interval(initialDelay, period, unit));
    }

    /** fromCallable */
    public static <T> h_2<T> a(Callable<? extends T> callable) {
        return new h_2<>(Observable.fromCallable(callable));
    }

    /** just */
    public static <T> h_2<T> a(T item) {
        return new h_2<>(Observable.just(item));
    }

    /** subscribeOn */
    public h_2<T> b(Scheduler scheduler) {
        return new h_2<>(observable.subscribeOn(scheduler));
    }

    /** observeOn */
    public h_2<T> a(Scheduler scheduler) {
        return new h_2<>(observable.observeOn(scheduler));
    }

    /** onErrorReturn */
    public h_2<T> b(Function<? super Throwable, ? extends T> valueSupplier) {
        return new h_2<>(observable.onErrorReturn(valueSupplier));
    }

    /** flatMap */
    public <R> h_2<R> a(Function<? super T, h_2<R>> mapper) {
        return new h_2<>(observable.flatMap(t -> mapper.apply(t).observable));
    }

    /** subscribe */
    public void a(j<? super T> observer) {
        observable.subscribe(new Observer<T>() {
            public void onSubscribe(Disposable d) {
                observer.a(new c.a.b.b_2(d));
            }

            public void onNext(T t) {
                observer.a(t);
            }

            public void onError(Throwable e) {
                observer.a(e);
            }

            public void onComplete() {
                observer.a();
            }
        });
    }

    /** subscribe, taking the first value as the one result */
    public void a(m<? super T> observer) {
        observable.firstOrError().subscribe(new SingleObserver<T>() {
            public void onSubscribe(Disposable d) {
                observer.a(new c.a.b.b_2(d));
            }

            public void onSuccess(T t) {
                observer.a(t);
            }

            public void onError(Throwable e) {
                observer.a(e);
            }
        });
    }

    /** subscribe, ignoring the results */
    public c.a.b.b_2 f() {
        return new c.a.b.b_2(observable.subscribe());
    }
}
