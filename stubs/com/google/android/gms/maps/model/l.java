package com.google.android.gms.maps.model;

import com.google.android.gms.maps.GoogleMap;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for Google Maps' Polyline: a line the map holds. */
public final class l {
    public final List<LatLng> points;
    public final int color;
    public final float width;
    private boolean visible = true;
    private final GoogleMap map;

    public l(GoogleMap map, m options) {
        this.map = map;
        points = new ArrayList<>(options.points);
        color = options.color;
        width = options.width;
    }

    /** setVisible */
    public void a(boolean visible) {
        this.visible = visible;
    }

    /** isVisible */
    public boolean c() {
        return visible;
    }

    /** remove: takes the line off the map */
    public void d() {
        map.polylines.remove(this);
    }
}
