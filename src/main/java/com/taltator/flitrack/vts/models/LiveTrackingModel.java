package com.taltator.flitrack.vts.models;

import b.e.d.a.a.b_2;

import com.google.android.gms.maps.model.LatLng;

/**
 * One vehicle on the map.
 */
public class LiveTrackingModel implements b_2 {
    private final int vehicleId;
    private final String vehicleNumber;
    private final String vehicleStatus;
    private final String vehicleType;
    private final LatLng position;

    public LiveTrackingModel(int vehicleId, String vehicleNumber, String vehicleStatus, String vehicleType, LatLng position) {
        this.vehicleId = vehicleId;
        this.vehicleNumber = vehicleNumber;
        this.vehicleStatus = vehicleStatus;
        this.vehicleType = vehicleType;
        this.position = position;
    }

    public int getVehicleId() {
        return vehicleId;
    }

    public String getVehicleNumber() {
        return vehicleNumber;
    }

    @Override
    public LatLng getPosition() {
        return position;
    }
}
