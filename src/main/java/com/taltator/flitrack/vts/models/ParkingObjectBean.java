/*
 * Gson-filled record of an object's id, number, coordinates and IMEI, read-only once parsed, and
 * usable as a b_2 through getPosition.
 */
package com.taltator.flitrack.vts.models;

import b.e.d.a.a.b_2;

import com.google.android.gms.maps.model.LatLng;
import com.google.gson.annotations.SerializedName;

/**
 * One object of the parking map, where it is now.
 */
public class ParkingObjectBean implements b_2 {
    @SerializedName("object_id")
    private int objectId;
    @SerializedName("object_number")
    private String objectNumber;
    @SerializedName("lat")
    private double lat;
    @SerializedName("lon")
    private double lon;
    @SerializedName("imei_no")
    private String imeiNo;

    public int getObjectId() {
        return objectId;
    }

    public String getObjectNumber() {
        return objectNumber;
    }

    public double getLat() {
        return lat;
    }

    public double getLon() {
        return lon;
    }

    public String getImeiNo() {
        return imeiNo;
    }

    @Override
    public LatLng getPosition() {
        // A new LatLng is built from lat and lon on each call, so it always matches the stored
        // fields but is a different object every time.
        return new LatLng(lat, lon);
    }
}
