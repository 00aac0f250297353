package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.VisibleRegion;

/**
 * Stand-in for Google Maps' Projection: the region the map's view shows around the camera, on a
 * Mercator world 256 pixels wide at zoom 0.
 */
public final class Projection {
    private final GoogleMap map;

    Projection(GoogleMap map) {
        this.map = map;
    }

    /** getVisibleRegion */
    public VisibleRegion a() {
        CameraPosition camera = map.b();
        double world = 256 * Math.pow(2, camera.b);
        double west = -180;
        double east = 179.999999;
        if (map.width < world) {
            west = camera.a.b - map.width / world * 180;
            east = camera.a.b + map.width / world * 180;
        }
        double sin = Math.sin(Math.toRadians(camera.a.a));
        double y = Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
        double half = map.height / world / 2;
        // The region is a box around target and zoom only, since this stub's CameraPosition keeps
        // no tilt or bearing, unlike Google Maps'.
        return new VisibleRegion(new LatLngBounds(new LatLng(latitude(y - half), west), new LatLng(latitude(y + half), east)));
    }

    private static double latitude(double mercatorY) {
        return Math.toDegrees(Math.atan(Math.sinh(2 * Math.PI * mercatorY)));
    }
}
