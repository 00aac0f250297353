/*
 * Handles the geofence answer. A SUCCESS draws the rows, then shows or hides them according to the
 * stored geofence preference. A null answer, a failed status or an error only shows the server
 * error message.
 */
package com.taltator.flitrack.vts.fragments;

import b.h.a.a.c.JsonResponse;

import com.taltator.volca.vts.R;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

/**
 * Draws the geofences of the answer on the map, shown or hidden as the geofence setting says.
 */
class GeofenceDataCallback implements SingleObserver<JsonResponse> {
  final LiveTracking tracking;

  GeofenceDataCallback(LiveTracking tracking) {
    this.tracking = tracking;
  }

  @Override
  public void onSubscribe(Disposable d) {
  }

  @Override
  public void onSuccess(JsonResponse response) {
    if (response == null || !"SUCCESS".equals(response.status)) {
      tracking.showMessage(tracking.hostActivity.getString(R.string.oops_something_wrong_server));
      return;
    }
    // Drawing comes first so that the visibility set next also covers the overlays just added; the
    // rows are passed in their string form.
    tracking.drawGeofences(response.data.toString());
    tracking.setOverlaysVisible(tracking.getPreferences().isGeofenceVisible());
  }

  @Override
  public void onError(Throwable e) {
    onSuccess(null);
  }
}
