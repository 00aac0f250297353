package com.taltator.flitrack.vts.extra;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleObserver;
import android.content.Context;

/**
 * Keeps whether the app is in the background, and marks the parking map shown when its screen
 * starts.
 */
public class ForegroundBackgroundListener implements LifecycleObserver {
    private final AppPreferences preferences;

    public ForegroundBackgroundListener(Context context) {
        preferences = AppPreferences.getInstance(context);
    }

    @Override
    public void onStateChanged(Lifecycle.Event event) {
        if (event == Lifecycle.Event.ON_START) {
            FeatureFlags.parkingMapVisible = true;
            preferences.setAppInBackground(false);
        } else if (event == Lifecycle.Event.ON_STOP) {
            preferences.setAppInBackground(true);
        }
    }
}
