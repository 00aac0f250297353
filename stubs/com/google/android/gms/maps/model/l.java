package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for Google Maps' Polyline: a line the map holds. */
public final class l {
    public final List<LatLng> points;
    public final int color;
    public final float width;
    private boolean visible = true;

    public l(m options) {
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
}
