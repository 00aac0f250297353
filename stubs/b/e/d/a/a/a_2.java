package b.e.d.a.a;

import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/** Stand-in for maps-utils' Cluster: items close together on screen, placed at their centre. */
public class a_2<T extends b_2> {
    final List<T> items = new ArrayList<>();

    public LatLng getPosition() {
        double lat = 0;
        double lng = 0;
        for (T item : items) {
            lat += item.getPosition().a;
            lng += item.getPosition().b;
        }
        return new LatLng(lat / items.size(), lng / items.size());
    }

    /** getItems */
    public Collection<T> a() {
        return items;
    }
}
