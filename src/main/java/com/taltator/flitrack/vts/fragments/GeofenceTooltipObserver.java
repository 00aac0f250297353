/*
 * Handles the answer to saving the geofence setting, and loading stops in every case. Only a
 * SUCCESS stores the requested value in preferences and applies it to the overlays. Otherwise both
 * stay as they were and the server error is shown.
 */
package com.taltator.flitrack.vts.fragments;

import b.h.a.a.c.JsonResponse;

import com.taltator.volca.vts.R;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

/**
 * Keeps the geofence setting once the server has stored it, and shows or hides the geofences.
 */
class GeofenceTooltipObserver implements SingleObserver<JsonResponse> {
  final LiveTracking tracking;
  /**
   * The value sent with the request, kept so that it is stored only after the server accepts it.
   */
  final boolean geofence;

  GeofenceTooltipObserver(LiveTracking tracking, boolean geofence) {
    this.tracking = tracking;
    this.geofence = geofence;
  }

  @Override
  public void onSubscribe(Disposable d) {
  }

  @Override
  public void onSuccess(JsonResponse response) {
    tracking.setLoading(false);
    if (response == null || !"SUCCESS".equals(response.status)) {
      tracking.showMessage(tracking.hostActivity.getString(R.string.oops_something_wrong_server));
      return;
    }
    tracking.getPreferences().setGeofenceVisible(geofence);
    tracking.setOverlaysVisible(geofence);
  }

  @Override
  public void onError(Throwable e) {
    onSuccess(null);
  }
}
