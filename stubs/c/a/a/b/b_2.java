package c.a.a.b;

import android.os.Handler;
import android.os.Looper;

import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

/** Stand-in for RxAndroid's AndroidSchedulers: work posted to the main looper. */
public class b_2 {
    /** mainThread */
    public static Scheduler a() {
        Handler handler = new Handler(Looper.getMainLooper());
        return Schedulers.from(handler::post);
    }
}
