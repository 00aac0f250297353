package android.arch.lifecycle;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the architecture components' Lifecycle: its owner reports the events. */
public class Lifecycle {
    /**
     * Unlike the library's Event, this one lacks ON_CREATE, ON_RESUME, ON_PAUSE and ON_ANY.
     */
    public enum Event { ON_START, ON_STOP, ON_DESTROY }

    private final List<LifecycleObserver> observers = new ArrayList<>();
    private boolean started;

    /** addObserver */
    public void a(LifecycleObserver observer) {
        observers.add(observer);
        if (started) {
            observer.onStateChanged(Event.ON_START);
        }
    }

    public boolean isStarted() {
        return started;
    }

    public void dispatch(Event event) {
        started = event == Event.ON_START;
        for (LifecycleObserver observer : new ArrayList<>(observers)) {
            observer.onStateChanged(event);
        }
        if (event == Event.ON_DESTROY) {
            observers.clear();
        }
    }
}
