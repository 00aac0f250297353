package com.taltator.flitrack.vts.fragments;

import b.h.a.a.c.c_2;

import com.taltator.volca.vts.R;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

/**
 * Draws the geofences of the answer on the map, shown or hidden as the geofence setting says.
 */
class GeofenceDataCallback implements SingleObserver<c_2> {
  final LiveTracking tracking;

  GeofenceDataCallback(LiveTracking tracking) {
    this.tracking = tracking;
  }

  @Override
  public void onSubscribe(Disposable d) {
  }

  @Override
  public void onSuccess(c_2 response) {
    if (response == null || !"SUCCESS".equals(response.a)) {
      tracking.showMessage(tracking.hostActivity.getString(R.string.oops_something_wrong_server));
      return;
    }
    LiveTracking.access$5800(tracking, response.b.toString());
    tracking.setOverlaysVisible(tracking.getPreferences().isGeofenceVisible());
  }

  @Override
  public void onError(Throwable e) {
    onSuccess(null);
  }
}
