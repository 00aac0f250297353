package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for Google Maps' Polygon: a polygon the map holds. */
public final class j {
    public final List<LatLng> points;
    public final int strokeColor;
    public int fillColor;
    public Object tag;
    public boolean visible = true;

    /**
     * Drops the options' stroke width and geodesic flag, which a real Polygon keeps and reports.
     */
    public j(k options) {
        points = new ArrayList<>(options.points);
        strokeColor = options.strokeColor;
        fillColor = options.fillColor;
    }

    /** setTag */
    public void a(Object tag) {
        this.tag = tag;
    }

    /** setFillColor */
    public void a(int color) {
        fillColor = color;
    }

    /** setVisible */
    public void a(boolean visible) {
        this.visible = visible;
    }
}
