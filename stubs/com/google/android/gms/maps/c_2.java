package com.google.android.gms.maps;

import com.google.android.gms.maps.model.g_2;
import com.google.android.gms.maps.model.h;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the GoogleMap object. The map is a renderer outside this code: this plain one draws
 * nothing and keeps what is put on it, so that a run can read it.
 */
public class c_2 {
    public final List<g_2> markers = new ArrayList<>();
    public boolean myLocationEnabled;

    /** addMarker */
    public g_2 a(h options) {
        g_2 marker = new g_2(options);
        markers.add(marker);
        return marker;
    }

    /** setMyLocationEnabled */
    public void a(boolean enabled) {
        myLocationEnabled = enabled;
    }
}
