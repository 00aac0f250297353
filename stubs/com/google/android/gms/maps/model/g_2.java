package com.google.android.gms.maps.model;

import com.google.android.gms.maps.c_2;

/** Stand-in for Google Maps' Marker: a marker the map holds. */
public final class g_2 {
    private final c_2 map;
    private final LatLng position;
    private final a icon;
    public final String title;
    public float infoWindowAnchorU = 0.5f;
    public float infoWindowAnchorV;

    public g_2(c_2 map, h options) {
        this.map = map;
        position = options.position;
        icon = options.icon;
        title = options.title;
    }

    /** getPosition */
    public LatLng a() {
        return position;
    }

    public a getIcon() {
        return icon;
    }

    /** setInfoWindowAnchor */
    public void a(float u, float v) {
        infoWindowAnchorU = u;
        infoWindowAnchorV = v;
    }

    /** showInfoWindow: the map asks its info-window adapter for the window's view */
    public void f() {
        map.showInfoWindow(this);
    }
}
