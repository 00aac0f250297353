/*
 * Immutable value for one dashboard vehicle: id, number, status, type and map position, all fixed
 * at construction and exposed through getters only.
 */
package com.taltator.flitrack.vts.models;

import com.google.android.gms.maps.model.LatLng;

/**
 * One vehicle of the dashboard's list.
 */
public class DashboardDetailItem {
    private final int vehicleId;
    private final String vehicleNumber;
    private final String vehicleStatus;
    private final String vehicleType;
    private final LatLng position;

    public DashboardDetailItem(int vehicleId, String vehicleNumber, String vehicleStatus, String vehicleType, LatLng position) {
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

    public String getVehicleStatus() {
        return vehicleStatus;
    }

    public String getVehicleType() {
        return vehicleType;
    }

    public LatLng getPosition() {
        return position;
    }

    @Override
    public String toString() {
        // Gives the vehicle number alone, so a list adapter that renders items with toString, such
        // as ArrayAdapter, shows just that number.
        return vehicleNumber;
    }
}
