package android.arch.lifecycle;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the architecture components' LiveData: holds a value and hands each new one, on the
 * main thread, to the observers whose owner is started; an observer goes when its owner is
 * destroyed.
 */
public class LiveData<T> {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Map<Observer<? super T>, LifecycleOwner> observers = new HashMap<>();
    private T value;
    private boolean hasValue;

    /** observe */
    public void a(LifecycleOwner owner, Observer<? super T> observer) {
        observers.put(observer, owner);
        owner.a().a(event -> {
            if (event == Lifecycle.Event.ON_DESTROY) {
                observers.remove(observer);
                if (observers.isEmpty()) {
                    onInactive();
                }
            } else if (event == Lifecycle.Event.ON_START && hasValue) {
                observer.a(value);
            }
        });
        if (observers.size() == 1) {
            onActive();
        }
    }

    protected void onActive() {
    }

    protected void onInactive() {
    }

    protected void postValue(T newValue) {
        mainHandler.post(() -> {
            value = newValue;
            hasValue = true;
            for (Map.Entry<Observer<? super T>, LifecycleOwner> entry : new HashMap<>(observers).entrySet()) {
                if (entry.getValue().a().isStarted()) {
                    entry.getKey().a(newValue);
                }
            }
        });
    }
}
