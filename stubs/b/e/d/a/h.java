package b.e.d.a;

import com.google.android.gms.maps.model.LatLng;

/** Stand-in for maps-utils' SphericalUtil: great-circle math on a sphere of the earth's radius. */
public class h {
    static final double EARTH_RADIUS = 6371009;

    /** computeOffset: the point distance metres from the start on the heading, in degrees */
    public static LatLng a(LatLng from, double distance, double heading) {
        distance /= EARTH_RADIUS;
        heading = Math.toRadians(heading);
        double fromLat = Math.toRadians(from.a);
        double fromLng = Math.toRadians(from.b);
        double cosDistance = Math.cos(distance);
        double sinDistance = Math.sin(distance);
        double sinFromLat = Math.sin(fromLat);
        double cosFromLat = Math.cos(fromLat);
        double sinLat = cosDistance * sinFromLat + sinDistance * cosFromLat * Math.cos(heading);
        double dLng = Math.atan2(sinDistance * cosFromLat * Math.sin(heading), cosDistance - sinFromLat * sinLat);
        return new LatLng(Math.toDegrees(Math.asin(sinLat)), Math.toDegrees(fromLng + dLng));
    }

    /** computeAngleBetween: the angle between two points, in radians */
    public static double b(LatLng from, LatLng to) {
        double lat1 = Math.toRadians(from.a);
        double lat2 = Math.toRadians(to.a);
        double dLat = lat1 - lat2;
        double dLng = Math.toRadians(from.b - to.b);
        double s = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * Math.asin(Math.min(1, Math.sqrt(s)));
    }

    /** computeDistanceBetween, in metres */
    public static double c(LatLng from, LatLng to) {
        return b(from, to) * EARTH_RADIUS;
    }
}
