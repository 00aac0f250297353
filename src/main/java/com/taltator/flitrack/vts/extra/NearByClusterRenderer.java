/*
 * Cluster renderer for Find Near By results that, before each single item's marker is shown, sets
 * its marker options from a text label passed through the icon generator.
 */
package com.taltator.flitrack.vts.extra;

import android.content.Context;

import b.e.d.a.a.b.DefaultClusterRenderer;
import b.e.d.a.a.d_2;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.h;
import com.google.maps.android.ui.b_2;
import com.taltator.flitrack.vts.models.FindNearByBean;
import com.taltator.flitrack.vts.models.LiveTrackingModel;

/**
 * Draws each Find Near By result as a label: a vehicle's number, or a point of interest's name.
 */
public class NearByClusterRenderer extends DefaultClusterRenderer<FindNearByBean> {
    private final b_2 iconGenerator;

    public NearByClusterRenderer(Context context, GoogleMap map, d_2<FindNearByBean> clusterManager) {
        super(context, map, clusterManager);
        iconGenerator = new b_2(context);
    }

    @Override
    protected void onBeforeClusterItemRendered(FindNearByBean item, h markerOptions) {
        // Vehicle items carry a LiveTrackingModel, so their data is cast to read the number; a
        // vehicle-type item holding other data would throw ClassCastException here. Every other
        // item type uses its data's string form.
        String label = item.getType() == FindNearByBean.TYPE_VEHICLE
                ? ((LiveTrackingModel) item.getData()).getVehicleNumber() : String.valueOf(item.getData());
        markerOptions.a(com.google.android.gms.maps.model.b_2.a(iconGenerator.a(label)));
    }
}
