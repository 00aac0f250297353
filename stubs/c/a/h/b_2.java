package c.a.h;

import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

/** Stand-in for RxJava's Schedulers. */
public class b_2 {
    /** io */
    public static Scheduler b() {
        return Schedulers.io();
    }

    /** newThread */
    public static Scheduler c() {
        return Schedulers.newThread();
    }
}
