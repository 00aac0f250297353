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
 * Stand-in for Google Maps' GoogleMap. The map is a renderer outside this code: this plain one draws
 * nothing and keeps what is put on it (markers, circles, polygons, lines, camera, padding, map
 * type, traffic layer), so that a run can read it, and calls its listeners as a map would.
 */
public class GoogleMap {
    public static final int MAP_TYPE_NORMAL = 1;
    public static final int MAP_TYPE_SATELLITE = 2;
    public static final int MAP_TYPE_TERRAIN = 3;
    public static final int MAP_TYPE_HYBRID = 4;

    public final List<com.google.android.gms.maps.model.g_2> markers = new ArrayList<>();
    public final List<e_2> circles = new ArrayList<>();
    public final List<l> polylines = new ArrayList<>();
    public final List<j> polygons = new ArrayList<>();
    public boolean myLocationEnabled;
    public boolean trafficEnabled;
    public int mapType = MAP_TYPE_NORMAL;
    public final int[] padding = new int[4];
    /** The view an info-window adapter gave for the marker shown last, or null. */
    public View infoWindow;
    /** The size of the map's view, in pixels. */
    int width = 1080;
    int height = 1920;
    private final UiSettings uiSettings = new UiSettings();
    private CameraPosition cameraPosition = new CameraPosition(new LatLng(0, 0), 2);
    private OnMarkerClickListener markerClickListener;
    private OnCameraIdleListener cameraIdleListener;
    private InfoWindowAdapter infoWindowAdapter;
    private OnCameraMoveListener cameraMoveListener;
    private OnCameraMoveStartedListener cameraMoveStartedListener;
    private OnMapClickListener mapClickListener;
    private OnInfoWindowClickListener infoWindowClickListener;
    /** Set once the map's view is gone: the map then calls no listener. */
    boolean destroyed;

    public interface OnMarkerClickListener {
        boolean onMarkerClick(com.google.android.gms.maps.model.g_2 marker);
    }

    public interface OnCameraIdleListener {
        void onCameraIdle();
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng point);
    }

    public interface OnCameraMoveListener {
        void onCameraMove();
    }

    public interface OnCameraMoveStartedListener {
        int REASON_GESTURE = 1;
        int REASON_DEVELOPER_ANIMATION = 3;

        void onCameraMoveStarted(int reason);
    }

    public interface OnInfoWindowClickListener {
        void onInfoWindowClick(com.google.android.gms.maps.model.g_2 marker);
    }

    public interface OnMapLoadedCallback {
        void onMapLoaded();
    }

    public interface InfoWindowAdapter {
        View getInfoContents(com.google.android.gms.maps.model.g_2 marker);
    }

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

    public void setMapType(int type) {
        mapType = type;
    }

    public void setPadding(int left, int top, int right, int bottom) {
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
            cameraMoveStartedListener.onCameraMoveStarted(OnCameraMoveStartedListener.REASON_DEVELOPER_ANIMATION);
        }
        cameraPosition = update.apply(this);
        if (cameraMoveListener != null && !destroyed) {
            cameraMoveListener.onCameraMove();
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

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public void setOnCameraIdleListener(OnCameraIdleListener listener) {
        cameraIdleListener = listener;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        mapClickListener = listener;
    }

    public void setOnCameraMoveListener(OnCameraMoveListener listener) {
        cameraMoveListener = listener;
    }

    public void setOnCameraMoveStartedListener(OnCameraMoveStartedListener listener) {
        cameraMoveStartedListener = listener;
    }

    public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
        infoWindowClickListener = listener;
    }

    /** This map has nothing to load, so the callback comes next. */
    public void setOnMapLoadedCallback(OnMapLoadedCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!destroyed) {
                callback.onMapLoaded();
            }
        });
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        infoWindowAdapter = adapter;
    }

    public void showInfoWindow(com.google.android.gms.maps.model.g_2 marker) {
        infoWindow = infoWindowAdapter == null ? null : infoWindowAdapter.getInfoContents(marker);
    }

    /** A tap on a marker, as the user would make it: the marker-click listener gets it. */
    public boolean click(com.google.android.gms.maps.model.g_2 marker) {
        return markerClickListener != null && markerClickListener.onMarkerClick(marker);
    }

    /** A tap on the map where no marker is, as the user would make it: the map-click listener gets it. */
    public void click(LatLng point) {
        if (mapClickListener != null) {
            mapClickListener.onMapClick(point);
        }
    }

    /** A tap on a marker's info window: the info-window listener gets it. */
    public void clickInfoWindow(com.google.android.gms.maps.model.g_2 marker) {
        if (infoWindowClickListener != null) {
            infoWindowClickListener.onInfoWindowClick(marker);
        }
    }
}
