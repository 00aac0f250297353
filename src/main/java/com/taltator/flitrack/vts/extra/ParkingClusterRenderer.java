/*
 * Cluster renderer for parking objects. Before each item's marker is shown, it sets the marker
 * options from a label given the object number, or an empty string while zoomedOut is set.
 */
package com.taltator.flitrack.vts.extra;

import android.content.Context;

import b.e.d.a.a.b.DefaultClusterRenderer;
import b.e.d.a.a.d_2;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.h;
import com.google.maps.android.ui.b_2;
import com.taltator.flitrack.vts.models.ParkingObjectBean;

/**
 * Draws each parking object as a label with its number, or, zoomed out, as a label without text.
 */
public class ParkingClusterRenderer extends DefaultClusterRenderer<ParkingObjectBean> {
    private final b_2 iconGenerator;
    /**
     * Changed only through setZoomedOut. It affects only items rendered after the change, because
     * this class redraws no markers itself.
     */
    private boolean zoomedOut;

    public ParkingClusterRenderer(Context context, GoogleMap map, d_2<ParkingObjectBean> clusterManager) {
        super(context, map, clusterManager);
        iconGenerator = new b_2(context);
    }

    public void setZoomedOut(boolean zoomedOut) {
        this.zoomedOut = zoomedOut;
    }

    @Override
    protected void onBeforeClusterItemRendered(ParkingObjectBean item, h markerOptions) {
        markerOptions.a(com.google.android.gms.maps.model.b_2.a(iconGenerator.a(zoomedOut ? "" : item.getObjectNumber())));
    }
}
