package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

/** Stand-in for Google Maps' CameraUpdateFactory. */
public final class CameraUpdateFactory {
    public static CameraUpdate newLatLngZoom(LatLng target, float zoom) {
        return new CameraUpdate(map -> new CameraPosition(target, zoom));
    }

    public static CameraUpdate newLatLng(LatLng target) {
        return new CameraUpdate(map -> new CameraPosition(target, map.b().b));
    }

    public static CameraUpdate zoomTo(float zoom) {
        return new CameraUpdate(map -> new CameraPosition(map.b().a, zoom));
    }

    /**
     * The centre of the bounds, at the largest zoom at which they fit the map's size less the
     * padding, in pixels (a 256-pixel world at zoom 0, as on Google's maps).
     */
    public static CameraUpdate newLatLngBounds(LatLngBounds bounds, int padding) {
        return new CameraUpdate(map -> {
            double latSpan = Math.max(1e-9, mercatorY(bounds.b.a) - mercatorY(bounds.a.a));
            double lngSpan = bounds.b.b - bounds.a.b;
            lngSpan = Math.max(1e-9, lngSpan < 0 ? lngSpan + 360 : lngSpan) / 360;
            double width = Math.max(1, map.width - 2 * padding);
            double height = Math.max(1, map.height - 2 * padding);
            double zoom = Math.log(Math.min(width / (256 * lngSpan), height / (256 * latSpan))) / Math.log(2);
            LatLng center = new LatLng((bounds.a.a + bounds.b.a) / 2, bounds.a.b + lngSpan * 180);
            return new CameraPosition(center, (float) Math.max(2, Math.min(21, zoom)));
        });
    }

    /** The latitude's place on a Mercator world one unit high. */
    private static double mercatorY(double latitude) {
        double sin = Math.sin(Math.toRadians(latitude));
        return Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
    }
}
