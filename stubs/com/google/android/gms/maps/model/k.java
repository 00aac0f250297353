package com.google.android.gms.maps.model;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for Google Maps' PolygonOptions. */
public final class k {
    final List<LatLng> points = new ArrayList<>();
    int fillColor;
    int strokeColor = Color.BLACK;
    float strokeWidth = 10;
    boolean geodesic;

    /** fillColor */
    public k a(int color) {
        fillColor = color;
        return this;
    }

    /** strokeColor */
    public k b(int color) {
        strokeColor = color;
        return this;
    }

    /** strokeWidth */
    public k a(float width) {
        strokeWidth = width;
        return this;
    }

    /** geodesic */
    public k a(boolean geodesic) {
        this.geodesic = geodesic;
        return this;
    }

    /** addAll */
    public k a(Iterable<LatLng> points) {
        points.forEach(this.points::add);
        return this;
    }
}
