/*
 * Renders each LiveTrackingModel from the cluster manager as its own marker, whose options are
 * filled in just before it is drawn.
 */
package com.taltator.flitrack.vts.adapters;

import android.content.Context;

import b.e.d.a.a.b.DefaultClusterRenderer;
import b.e.d.a.a.d_2;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.b_2;
import com.google.android.gms.maps.model.h;
import com.taltator.flitrack.vts.extra.MarkerIconProvider;
import com.taltator.flitrack.vts.models.LiveTrackingModel;

/**
 * Draws each vehicle of the live map as its icon, turned the way the vehicle faces.
 */
public class ClusterRenderer extends DefaultClusterRenderer<LiveTrackingModel> {
    /**
     * Built once per renderer from its context, so every marker it draws shares one icon provider.
     */
    private final MarkerIconProvider iconProvider;

    public ClusterRenderer(Context context, GoogleMap map, d_2<LiveTrackingModel> clusterManager) {
        super(context, map, clusterManager);
        iconProvider = new MarkerIconProvider(context);
    }

    @Override
    protected void onBeforeClusterItemRendered(LiveTrackingModel item, h markerOptions) {
        // The icon depends on both vehicle type and status, so two vehicles of one type in
        // different states get different icons.
        markerOptions.a(b_2.a(iconProvider.getVehicleIcon(item.getVehicleType(), item.getVehicleStatus())));
        markerOptions.a(0.5F, 0.5F);
        markerOptions.a(item.getAngle());
    }
}
