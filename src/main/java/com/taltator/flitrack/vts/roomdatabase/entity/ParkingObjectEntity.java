/*
 * Mutable row of parking_objects with one getter and setter per column. ParkingDao fills it field
 * by field from a cursor and reads it back field by field when inserting. The two booleans mirror
 * the table's 0/1 integer columns. A fresh instance holds 0, null and false until its setters are
 * called.
 */
package com.taltator.flitrack.vts.roomdatabase.entity;

/**
 * One object with parking on: where it was parked, and whether it has moved since.
 */
public class ParkingObjectEntity {
    private int objectId;
    private String objectNumber;
    private boolean parkingEnabled;
    private double lat;
    private double lon;
    private String imeiNo;
    private boolean violated;

    public int getObjectId() {
        return objectId;
    }

    public void setObjectId(int objectId) {
        this.objectId = objectId;
    }

    public String getObjectNumber() {
        return objectNumber;
    }

    public void setObjectNumber(String objectNumber) {
        this.objectNumber = objectNumber;
    }

    public boolean isParkingEnabled() {
        return parkingEnabled;
    }

    public void setParkingEnabled(boolean parkingEnabled) {
        this.parkingEnabled = parkingEnabled;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLon() {
        return lon;
    }

    public void setLon(double lon) {
        this.lon = lon;
    }

    public String getImeiNo() {
        return imeiNo;
    }

    public void setImeiNo(String imeiNo) {
        this.imeiNo = imeiNo;
    }

    public boolean isViolated() {
        return violated;
    }

    public void setViolated(boolean violated) {
        this.violated = violated;
    }
}
