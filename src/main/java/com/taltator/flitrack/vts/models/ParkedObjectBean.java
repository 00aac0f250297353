/*
 * Gson fills both fields from the object_id and object_number JSON keys; with no setters or
 * constructor, a missing key leaves 0 or null.
 */
package com.taltator.flitrack.vts.models;

import com.google.gson.annotations.SerializedName;

/**
 * One parked object that has moved.
 */
public class ParkedObjectBean {
    @SerializedName("object_id")
    private int objectId;
    @SerializedName("object_number")
    private String objectNumber;

    public int getObjectId() {
        return objectId;
    }

    public String getObjectNumber() {
        return objectNumber;
    }
}
