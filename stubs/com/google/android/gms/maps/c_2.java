package com.google.android.gms.maps;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.e_2;
import com.google.android.gms.maps.model.f_2;
import com.google.android.gms.maps.model.j;
import com.google.android.gms.maps.model.k;
import com.google.android.gms.maps.model.l;
import com.google.android.gms.maps.model.m;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the GoogleMap object. The map is a renderer outside this code: this plain one draws
 * nothing and keeps what is put on it (markers, circles, polygons, lines, camera, padding, map
 * type, traffic layer), so that a run can read it, and calls its listeners as a map would.
 */
public class c_2 {
    public final List<com.google.android.gms.maps.model.g_2> markers = new ArrayList<>();
    public final List<e_2> circles = new ArrayList<>();
    public final List<l> polylines = new ArrayList<>();
    public final List<j> polygons = new ArrayList<>();
    public boolean myLocationEnabled;
    public boolean trafficEnabled;
    public int mapType = GoogleMap.MAP_TYPE_NORMAL;
    public final int[] padding = new int[4];
    /** The view an info-window adapter gave for the marker shown last, or null. */
    public View infoWindow;
    /** The size of the map's view, in pixels. */
    int width = 1080;
    int height = 1920;
    private final UiSettings uiSettings = new UiSettings();
    private CameraPosition cameraPosition = new CameraPosition(new LatLng(0, 0), 2);
    private h markerClickListener;
    private c_3 cameraIdleListener;
    private InfoWindowAdapter infoWindowAdapter;
    private d_2 cameraMoveListener;
    private OnCameraMoveStartedListener cameraMoveStartedListener;
    private g_2 mapClickListener;
    private OnInfoWindowClickListener infoWindowClickListener;
    /** Set once the map's view is gone: the map then calls no listener. */
    boolean destroyed;

    /** OnMarkerClickListener */
    public interface h {
        boolean a(com.google.android.gms.maps.model.g_2 marker);
    }

    /** OnCameraIdleListener */
    public interface c_3 {
        void onCameraIdle();
    }

    /** OnMapClickListener */
    public interface g_2 {
        void a(LatLng point);
    }

    /** OnCameraMoveListener */
    public interface d_2 {
        void l();
    }

    /** OnCameraMoveStartedListener; the reason is 1 for a gesture, 3 for a move the app made */
    public interface OnCameraMoveStartedListener {
        void onCameraMoveStarted(int reason);
    }

    /** OnInfoWindowClickListener */
    public interface OnInfoWindowClickListener {
        void onInfoWindowClick(com.google.android.gms.maps.model.g_2 marker);
    }

    /** OnMapLoadedCallback */
    public interface OnMapLoadedCallback {
        void onMapLoaded();
    }

    /** InfoWindowAdapter */
    public interface InfoWindowAdapter {
        View getInfoContents(com.google.android.gms.maps.model.g_2 marker);
    }

    /** CancelableCallback */
    public interface CancelableCallback {
        void onFinish();
    }

    void setSize(int width, int height) {
        if (width > 0 && height > 0) {
            this.width = width;
            this.height = height;
        }
    }

    /** addMarker */
    public com.google.android.gms.maps.model.g_2 a(com.google.android.gms.maps.model.h options) {
        com.google.android.gms.maps.model.g_2 marker = new com.google.android.gms.maps.model.g_2(this, options);
        markers.add(marker);
        return marker;
    }

    /** addCircle */
    public e_2 a(f_2 options) {
        e_2 circle = new e_2(options);
        circles.add(circle);
        return circle;
    }

    /** addPolyline */
    public l a(m options) {
        l polyline = new l(this, options);
        polylines.add(polyline);
        return polyline;
    }

    /** addPolygon */
    public j a(k options) {
        j polygon = new j(options);
        polygons.add(polygon);
        return polygon;
    }

    /** clear: takes everything off the map */
    public void a() {
        markers.clear();
        circles.clear();
        polylines.clear();
        polygons.clear();
        infoWindow = null;
    }

    /** setMyLocationEnabled */
    public void a(boolean enabled) {
        myLocationEnabled = enabled;
    }

    /** setTrafficEnabled */
    public void b(boolean enabled) {
        trafficEnabled = enabled;
    }

    /** setMapType */
    public void a(int type) {
        mapType = type;
    }

    /** setPadding */
    public void a(int left, int top, int right, int bottom) {
        padding[0] = left;
        padding[1] = top;
        padding[2] = right;
        padding[3] = bottom;
    }

    /** getUiSettings */
    public UiSettings e() {
        return uiSettings;
    }

    /** getCameraPosition */
    public CameraPosition b() {
        return cameraPosition;
    }

    /** getProjection */
    public Projection d() {
        return new Projection(this);
    }

    /** getMinZoomLevel */
    public float c() {
        return 2;
    }

    /** moveCamera */
    public void b(CameraUpdate update) {
        a(update, 0, null);
    }

    /** animateCamera */
    public void a(CameraUpdate update) {
        a(update, 0, null);
    }

    /** animateCamera over the given milliseconds, then the callback */
    public void a(CameraUpdate update, int durationMs, CancelableCallback callback) {
        if (cameraMoveStartedListener != null && !destroyed) {
            cameraMoveStartedListener.onCameraMoveStarted(3);
        }
        cameraPosition = update.apply(this);
        if (cameraMoveListener != null && !destroyed) {
            cameraMoveListener.l();
        }
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            if (destroyed) {
                return;
            }
            if (callback != null) {
                callback.onFinish();
            }
            if (cameraIdleListener != null) {
                cameraIdleListener.onCameraIdle();
            }
        }, durationMs);
    }

    /** setOnMarkerClickListener */
    public void a(h listener) {
        markerClickListener = listener;
    }

    /** setOnCameraIdleListener */
    public void a(c_3 listener) {
        cameraIdleListener = listener;
    }

    /** setOnMapClickListener */
    public void a(g_2 listener) {
        mapClickListener = listener;
    }

    /** setOnCameraMoveListener */
    public void a(d_2 listener) {
        cameraMoveListener = listener;
    }

    /** setOnCameraMoveStartedListener */
    public void a(OnCameraMoveStartedListener listener) {
        cameraMoveStartedListener = listener;
    }

    /** setOnInfoWindowClickListener */
    public void a(OnInfoWindowClickListener listener) {
        infoWindowClickListener = listener;
    }

    /** setOnMapLoadedCallback: this map has nothing to load, so the callback comes next */
    public void a(OnMapLoadedCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!destroyed) {
                callback.onMapLoaded();
            }
        });
    }

    /** setInfoWindowAdapter */
    public void a(InfoWindowAdapter adapter) {
        infoWindowAdapter = adapter;
    }

    public void showInfoWindow(com.google.android.gms.maps.model.g_2 marker) {
        infoWindow = infoWindowAdapter == null ? null : infoWindowAdapter.getInfoContents(marker);
    }

    /** A tap on a marker, as the user would make it: the marker-click listener gets it. */
    public boolean click(com.google.android.gms.maps.model.g_2 marker) {
        return markerClickListener != null && markerClickListener.a(marker);
    }

    /** A tap on the map where no marker is, as the user would make it: the map-click listener gets it. */
    public void click(LatLng point) {
        if (mapClickListener != null) {
            mapClickListener.a(point);
        }
    }

    /** A tap on a marker's info window: the info-window listener gets it. */
    public void clickInfoWindow(com.google.android.gms.maps.model.g_2 marker) {
        if (infoWindowClickListener != null) {
            infoWindowClickListener.onInfoWindowClick(marker);
        }
    }
}
