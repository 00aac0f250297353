package com.google.android.gms.maps.model;

/** Stand-in for Google Maps' VisibleRegion: the part of the world the map shows (e). */
public final class VisibleRegion {
    public final LatLngBounds e;

    public VisibleRegion(LatLngBounds latLngBounds) {
        e = latLngBounds;
    }
}
