package com.google.android.gms.maps.model;

import android.graphics.Color;

/** Stand-in for Google Maps' CircleOptions. */
public final class f_2 {
    LatLng center;
    double radius;
    int fillColor;
    int strokeColor = Color.BLACK;
    float strokeWidth = 10;
    boolean clickable;

    /** center */
    public f_2 a(LatLng center) {
        this.center = center;
        return this;
    }

    /** radius, in metres */
    public f_2 a(double radius) {
        this.radius = radius;
        return this;
    }

    /** fillColor */
    public f_2 a(int color) {
        fillColor = color;
        return this;
    }

    /** strokeColor */
    public f_2 b(int color) {
        strokeColor = color;
        return this;
    }

    /** strokeWidth */
    public f_2 a(float width) {
        strokeWidth = width;
        return this;
    }

    /** clickable */
    public f_2 a(boolean clickable) {
        this.clickable = clickable;
        return this;
    }
}
