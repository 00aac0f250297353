package com.google.android.gms.maps.model;

/** Stand-in for Google Maps' Circle: a circle the map holds. */
public final class e_2 {
    public final LatLng center;
    public final double radius;
    public int fillColor;
    public final int strokeColor;
    public final float strokeWidth;
    public Object tag;
    public boolean visible = true;

    /**
     * Drops the options' clickable flag, which a real Circle keeps and reports through
     * isClickable.
     */
    public e_2(f_2 options) {
        center = options.center;
        radius = options.radius;
        fillColor = options.fillColor;
        strokeColor = options.strokeColor;
        strokeWidth = options.strokeWidth;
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
