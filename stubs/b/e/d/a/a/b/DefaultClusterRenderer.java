package b.e.d.a.a.b;

import android.content.Context;

import b.e.d.a.a.a_2;
import b.e.d.a.a.d_2;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.g_2;
import com.google.android.gms.maps.model.h;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for maps-utils' DefaultClusterRenderer: puts a marker on the map for each item of a
 * small cluster, and one marker with the count for a cluster of four or more.
 */
public class DefaultClusterRenderer<T extends b.e.d.a.a.b_2> {
    private static final int MIN_CLUSTER_SIZE = 4;

    private final Context context;
    private final GoogleMap map;
    private final Map<g_2, T> markerItems = new HashMap<>();
    private final Map<T, g_2> itemMarkers = new HashMap<>();
    private final Map<g_2, a_2<T>> markerClusters = new HashMap<>();
    public d_2.b_2<T> clusterClickListener;

    public DefaultClusterRenderer(Context context, GoogleMap map, d_2<T> clusterManager) {
        this.context = context;
        this.map = map;
    }

    /** Sets the options of an item's marker before it is added. */
    protected void onBeforeClusterItemRendered(T item, h markerOptions) {
    }

    /** Sets the options of a cluster's marker before it is added: its count by default. */
    protected void onBeforeClusterRendered(a_2<T> cluster, h markerOptions) {
        markerOptions.a(com.google.android.gms.maps.model.b_2.a(new com.google.maps.android.ui.b_2(context).a(String.valueOf(cluster.a().size()))));
    }

    /** Renders the clusters; an item that stays on its own keeps its marker. */
    public void onClustersChanged(List<a_2<T>> clusters) {
        Map<T, g_2> kept = new HashMap<>();
        for (a_2<T> cluster : clusters) {
            if (cluster.a().size() < MIN_CLUSTER_SIZE) {
                for (T item : cluster.a()) {
                    g_2 marker = itemMarkers.get(item);
                    if (marker != null && map.markers.contains(marker)) {
                        kept.put(item, marker);
                    }
                }
            }
        }
        itemMarkers.keySet().removeAll(kept.keySet());
        clear();
        for (a_2<T> cluster : clusters) {
            if (cluster.a().size() < MIN_CLUSTER_SIZE) {
                for (T item : cluster.a()) {
                    g_2 marker = kept.get(item);
                    if (marker == null) {
                        h options = new h().a(item.getPosition());
                        onBeforeClusterItemRendered(item, options);
                        marker = map.a(options);
                    }
                    markerItems.put(marker, item);
                    itemMarkers.put(item, marker);
                }
            } else {
                h options = new h().a(cluster.getPosition());
                onBeforeClusterRendered(cluster, options);
                markerClusters.put(map.a(options), cluster);
            }
        }
    }

    /** Takes this renderer's markers off the map. */
    public void clear() {
        map.markers.removeAll(itemMarkers.values());
        map.markers.removeAll(markerClusters.keySet());
        markerItems.clear();
        itemMarkers.clear();
        markerClusters.clear();
    }

    /** setAnimation: whether markers would glide between clusters; this renderer never animates */
    public void a(boolean animate) {
    }

    /** setOnClusterClickListener: taps on this renderer's cluster markers go to the listener */
    public void a(d_2.b_2<T> listener) {
        clusterClickListener = listener;
    }

    /** getMarker */
    public g_2 a(T item) {
        return itemMarkers.get(item);
    }

    public T getClusterItem(g_2 marker) {
        return markerItems.get(marker);
    }

    public a_2<T> getCluster(g_2 marker) {
        return markerClusters.get(marker);
    }
}
