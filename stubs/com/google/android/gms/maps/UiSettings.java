package com.google.android.gms.maps;

/** Stand-in for Google Maps' UiSettings: keeps the switches. */
public final class UiSettings {
    public boolean zoomControlsEnabled = true;
    public boolean mapToolbarEnabled = true;

    /** setZoomControlsEnabled */
    public void c(boolean enabled) {
        zoomControlsEnabled = enabled;
    }

    /** setMapToolbarEnabled */
    public void b(boolean enabled) {
        mapToolbarEnabled = enabled;
    }
}
