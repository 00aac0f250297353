package com.google.android.gms.maps;

/** Stand-in for Google Maps' GoogleMap under its real name: the map c_2 with its real-named calls. */
public class GoogleMap extends c_2 {
    public static final int MAP_TYPE_NORMAL = 1;
    public static final int MAP_TYPE_SATELLITE = 2;
    public static final int MAP_TYPE_TERRAIN = 3;
    public static final int MAP_TYPE_HYBRID = 4;

    public void setMapType(int type) {
        a(type);
    }

    public void setPadding(int left, int top, int right, int bottom) {
        a(left, top, right, bottom);
    }
}
