package com.google.android.gms.maps.model;

/** Stand-in for Google Maps' Marker: a marker the map holds. */
public final class g_2 {
    private LatLng position;
    private a icon;

    public g_2(h options) {
        position = options.position;
        icon = options.icon;
    }

    public LatLng getPosition() {
        return position;
    }

    public a getIcon() {
        return icon;
    }
}
