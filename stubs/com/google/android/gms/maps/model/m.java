package com.google.android.gms.maps.model;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for Google Maps' PolylineOptions. */
public final class m {
    final List<LatLng> points = new ArrayList<>();
    int color = Color.BLACK;
    float width = 10;
    boolean geodesic;

    /** addAll */
    public m a(Iterable<LatLng> points) {
        points.forEach(this.points::add);
        return this;
    }

    /** add */
    public m a(LatLng... points) {
        for (LatLng point : points) {
            this.points.add(point);
        }
        return this;
    }

    /** width */
    public m a(float width) {
        this.width = width;
        return this;
    }

    /** color */
    public m a(int color) {
        this.color = color;
        return this;
    }

    /** geodesic */
    public m a(boolean geodesic) {
        this.geodesic = geodesic;
        return this;
    }
}
