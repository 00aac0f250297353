package com.google.android.gms.maps.model;

/** Stand-in for Google Maps' MarkerOptions: keeps what a marker is made of. */
public final class h {
    LatLng position;
    a icon;
    float anchorU = 0.5f;
    float anchorV = 1f;
    String title;

    /** position */
    public h a(LatLng latLng) {
        position = latLng;
        return this;
    }

    /** icon */
    public h a(a descriptor) {
        icon = descriptor;
        return this;
    }

    /** anchor */
    public h a(float u, float v) {
        anchorU = u;
        anchorV = v;
        return this;
    }
}
