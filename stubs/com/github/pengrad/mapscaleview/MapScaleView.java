package com.github.pengrad.mapscaleview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Stand-in for MapScaleView: shows the longest round distance (1, 2 or 5 times a power of ten)
 * that fits in 100 pixels of a map with 256-pixel tiles at the zoom and latitude.
 */
public class MapScaleView extends TextView {
    public MapScaleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** update */
    public void a(float zoom, double latitude) {
        double metres = 40075016.686 * Math.cos(Math.toRadians(latitude)) / (256 * Math.pow(2, zoom)) * 100;
        double step = Math.pow(10, Math.floor(Math.log10(Math.max(metres, 1))));
        double scale = metres >= 5 * step ? 5 * step : metres >= 2 * step ? 2 * step : step;
        setText(scale >= 1000 ? Math.round(scale / 1000) + " km" : Math.round(scale) + " m");
    }
}
