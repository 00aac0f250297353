package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

/** Stand-in for Google Maps' CameraUpdateFactory under its real name: hands on to b_2. */
public final class CameraUpdateFactory {
    public static CameraUpdate newLatLngZoom(LatLng target, float zoom) {
        return (CameraUpdate) b_2.a(target, zoom);
    }

    public static CameraUpdate newLatLngBounds(LatLngBounds bounds, int padding) {
        return (CameraUpdate) b_2.a(bounds, padding);
    }
}
