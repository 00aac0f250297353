package b.e.d.a.a;

import com.google.android.gms.maps.model.LatLng;

/** Stand-in for maps-utils' ClusterItem: a point the cluster manager places. */
public interface b_2 {
    LatLng getPosition();
}
