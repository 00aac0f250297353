/*
 * Immutable map entry for one vehicle, with its id, number, status, type, position and heading.
 * getPosition implements the b_2 interface, so instances can be passed wherever a b_2 is expected.
 */
package com.taltator.flitrack.vts.models;

import b.e.d.a.a.b_2;

import com.google.android.gms.maps.model.LatLng;

/**
 * One vehicle on the map, with the way it faces (degrees clockwise from north).
 */
public class LiveTrackingModel implements b_2 {
    private final int vehicleId;
    private final String vehicleNumber;
    private final String vehicleStatus;
    private final String vehicleType;
    private final LatLng position;
    private final float angle;

    /**
     * Constructor for callers that have no heading; it delegates with angle 0, which is north
     * under the class's own convention.
     */
    public LiveTrackingModel(int vehicleId, String vehicleNumber, String vehicleStatus, String vehicleType, LatLng position) {
        this(vehicleId, vehicleNumber, vehicleStatus, vehicleType, position, 0);
    }

    public LiveTrackingModel(int vehicleId, String vehicleNumber, String vehicleStatus, String vehicleType, LatLng position, float angle) {
        this.vehicleId = vehicleId;
        this.vehicleNumber = vehicleNumber;
        this.vehicleStatus = vehicleStatus;
        this.vehicleType = vehicleType;
        this.position = position;
        this.angle = angle;
    }

    public int getVehicleId() {
        return vehicleId;
    }

    public String getVehicleNumber() {
        return vehicleNumber;
    }

    public String getVehicleStatus() {
        return vehicleStatus;
    }

    public String getVehicleType() {
        return vehicleType;
    }

    public float getAngle() {
        return angle;
    }

    @Override
    public LatLng getPosition() {
        return position;
    }
}
