package b.e.d.a.a;

import android.content.Context;

import b.e.d.a.a.b.DefaultClusterRenderer;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.g_2;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for maps-utils' ClusterManager: groups the items that lie within 100 pixels of each
 * other at the camera's zoom, and has its renderer put them on the map. Registered on the map, it
 * takes marker taps and reclusters when the camera stops.
 */
public class d_2<T extends b_2> implements GoogleMap.OnMarkerClickListener, GoogleMap.OnCameraIdleListener {
    private static final double CLUSTER_PIXELS = 100;

    private final GoogleMap map;
    private final List<T> items = new ArrayList<>();
    private DefaultClusterRenderer<T> renderer;
    private d_3<T> itemClickListener;
    private b_2<T> clusterClickListener;

    /** OnClusterItemClickListener */
    public interface d_3<T extends b.e.d.a.a.b_2> {
        boolean a(T item);
    }

    /** OnClusterClickListener */
    public interface b_2<T extends b.e.d.a.a.b_2> {
        boolean a(a_2<T> cluster);
    }

    public d_2(Context context, GoogleMap map) {
        this.map = map;
        renderer = new DefaultClusterRenderer<>(context, map, this);
    }

    /** setRenderer */
    public void a(DefaultClusterRenderer<T> renderer) {
        this.renderer.clear();
        this.renderer = renderer;
    }

    /** addItem */
    public void a(T item) {
        items.add(item);
    }

    /** clearItems */
    public void a() {
        items.clear();
    }

    /** cluster: groups the items at the current zoom and renders the groups */
    public void b() {
        double span = CLUSTER_PIXELS / 256 * 360 / Math.pow(2, map.b().b);
        List<a_2<T>> clusters = new ArrayList<>();
        List<T> left = new ArrayList<>(items);
        while (!left.isEmpty()) {
            T first = left.remove(0);
            a_2<T> cluster = new a_2<>();
            cluster.items.add(first);
            for (int i = left.size() - 1; i >= 0; i--) {
                if (Math.abs(left.get(i).getPosition().a - first.getPosition().a) < span / 2
                        && Math.abs(left.get(i).getPosition().b - first.getPosition().b) < span / 2) {
                    cluster.items.add(left.remove(i));
                }
            }
            clusters.add(cluster);
        }
        renderer.onClustersChanged(clusters);
    }

    /** setOnClusterItemClickListener */
    public void a(d_3<T> listener) {
        itemClickListener = listener;
    }

    /** setOnClusterClickListener */
    public void a(b_2<T> listener) {
        clusterClickListener = listener;
    }

    @Override
    public boolean onMarkerClick(g_2 marker) {
        T item = renderer.getClusterItem(marker);
        if (item != null) {
            return itemClickListener != null && itemClickListener.a(item);
        }
        a_2<T> cluster = renderer.getCluster(marker);
        b_2<T> listener = renderer.clusterClickListener != null ? renderer.clusterClickListener : clusterClickListener;
        return cluster != null && listener != null && listener.a(cluster);
    }

    /** getMarkerManager: the manager of this cluster manager's markers, which takes their taps */
    public GoogleMap.OnMarkerClickListener e() {
        return this;
    }

    @Override
    public void onCameraIdle() {
        b();
    }
}
