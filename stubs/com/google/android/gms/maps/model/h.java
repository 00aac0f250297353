package com.google.android.gms.maps.model;

/** Stand-in for Google Maps' MarkerOptions: keeps what a marker is made of. */
public final class h {
    LatLng position;
    a icon;
    float anchorU = 0.5f;
    float anchorV = 1f;
    String title;
    float rotation;
    float zIndex;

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

    /** title */
    public h b(String title) {
        this.title = title;
        return this;
    }

    /** zIndex */
    public h b(float zIndex) {
        this.zIndex = zIndex;
        return this;
    }

    /** rotation */
    public h a(float rotation) {
        this.rotation = rotation;
        return this;
    }
}
