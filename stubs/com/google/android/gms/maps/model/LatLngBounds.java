package com.google.android.gms.maps.model;

/** Stand-in for Google Maps' LatLngBounds: south-west (a) and north-east (b) corners. */
public final class LatLngBounds {
    public final LatLng a;
    public final LatLng b;

    /**
     * Unlike Google Maps, which throws IllegalArgumentException when the south-west latitude
     * exceeds the north-east one, this stub accepts any two corners.
     */
    public LatLngBounds(LatLng southwest, LatLng northeast) {
        a = southwest;
        b = northeast;
    }

    /** contains */
    public boolean a(LatLng point) {
        boolean lngInside = a.b <= b.b ? a.b <= point.b && point.b <= b.b : a.b <= point.b || point.b <= b.b;
        return a.a <= point.a && point.a <= b.a && lngInside;
    }

    /** Stand-in for LatLngBounds.Builder: the smallest bounds holding every point included. */
    public static final class Builder {
        private double south = Double.POSITIVE_INFINITY;
        private double north = Double.NEGATIVE_INFINITY;
        private double west = Double.NaN;
        private double east = Double.NaN;

        public Builder include(LatLng point) {
            south = Math.min(south, point.a);
            north = Math.max(north, point.a);
            if (Double.isNaN(west)) {
                west = point.b;
                east = point.b;
            } else if (!(west <= east ? west <= point.b && point.b <= east : west <= point.b || point.b <= east)) {
                // widen toward the nearer side
                if (((west - point.b) + 360) % 360 < ((point.b - east) + 360) % 360) {
                    west = point.b;
                } else {
                    east = point.b;
                }
            }
            return this;
        }

        public LatLngBounds build() {
            if (Double.isNaN(west)) {
                throw new IllegalStateException("no included points");
            }
            return new LatLngBounds(new LatLng(south, west), new LatLng(north, east));
        }
    }
}
