package com.taltator.flitrack.vts.fragments;

import b.h.a.a.c.c_2;

import c.a.m;

import com.taltator.volca.vts.R;

/**
 * Keeps the geofence setting once the server has stored it, and shows or hides the geofences.
 */
class GeofenceTooltipObserver implements m<c_2> {
  final LiveTracking tracking;
  final boolean geofence;

  GeofenceTooltipObserver(LiveTracking tracking, boolean geofence) {
    this.tracking = tracking;
    this.geofence = geofence;
  }

  @Override
  public void a(c.a.b.b_2 d) {
  }

  @Override
  public void a(c_2 response) {
    tracking.setLoading(false);
    if (response == null || !"SUCCESS".equals(response.a)) {
      tracking.showMessage(tracking.hostActivity.getString(R.string.oops_something_wrong_server));
      return;
    }
    tracking.getPreferences().setGeofenceVisible(geofence);
    tracking.setOverlaysVisible(geofence);
  }

  @Override
  public void a(Throwable e) {
    a((c_2) null);
  }
}
