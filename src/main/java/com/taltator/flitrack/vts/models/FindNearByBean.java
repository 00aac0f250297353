package com.taltator.flitrack.vts.models;

import b.e.d.a.a.b_2;

import com.google.android.gms.maps.model.LatLng;

/**
 * One Find Near By result: a vehicle (its data a LiveTrackingModel) or a point of interest (its
 * data the name).
 */
public class FindNearByBean implements b_2 {
    public static final int TYPE_VEHICLE = 1;
    public static final int TYPE_POI = 2;

    private final int type;
    private final Object data;
    private final LatLng position;
    private final float angle;

    public FindNearByBean(int type, Object data, LatLng position, float angle) {
        this.type = type;
        this.data = data;
        this.position = position;
        this.angle = angle;
    }

    public int getType() {
        return type;
    }

    public Object getData() {
        return data;
    }

    @Override
    public LatLng getPosition() {
        return position;
    }

    public float getAngle() {
        return angle;
    }
}
