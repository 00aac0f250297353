package com.google.android.gms.maps.model;

import com.google.android.gms.maps.GoogleMap;

/** Stand-in for Google Maps' Marker: a marker the map holds. */
public final class g_2 {
    private final GoogleMap map;
    private LatLng position;
    private a icon;
    public final String title;
    public float rotation;
    public final float zIndex;
    public boolean visible = true;
    public float infoWindowAnchorU = 0.5f;
    public float infoWindowAnchorV;

    public g_2(GoogleMap map, h options) {
        this.map = map;
        position = options.position;
        icon = options.icon;
        title = options.title;
        rotation = options.rotation;
        zIndex = options.zIndex;
    }

    /** getPosition */
    public LatLng a() {
        return position;
    }

    /** setPosition */
    public void a(LatLng position) {
        this.position = position;
    }

    /** setRotation */
    public void a(float rotation) {
        this.rotation = rotation;
    }

    /** getTitle */
    public String c() {
        return title;
    }

    /** setVisible */
    public void b(boolean visible) {
        this.visible = visible;
    }

    /** remove: takes the marker off the map */
    public void e() {
        map.markers.remove(this);
    }

    /** setIcon */
    public void a(a icon) {
        this.icon = icon;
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
