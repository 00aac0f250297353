package com.google.android.gms.maps.model;

/** Stand-in for Google Maps' LatLng: a latitude (a) and longitude (b) in degrees. */
public final class LatLng {
    public final double a;
    public final double b;

    public LatLng(double latitude, double longitude) {
        a = Math.max(-90.0, Math.min(90.0, latitude));
        b = longitude >= -180.0 && longitude < 180.0 ? longitude : ((longitude - 180.0) % 360.0 + 360.0) % 360.0 - 180.0;
    }

    @Override
    public boolean equals(Object o) {
        // Uses ==: NaN never matches, -0.0 matches 0.0; Google Maps compares bits.
        return o instanceof LatLng && ((LatLng) o).a == a && ((LatLng) o).b == b;
    }

    @Override
    public int hashCode() {
        return Double.hashCode(a) * 31 + Double.hashCode(b);
    }

    @Override
    public String toString() {
        return "lat/lng: (" + a + "," + b + ")";
    }
}
