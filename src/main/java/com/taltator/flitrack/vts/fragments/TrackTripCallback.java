package com.taltator.flitrack.vts.fragments;

import b.h.a.a.c.c_2;

import c.a.m;

import com.taltator.volca.vts.R;

/**
 * The vehicle's current trip: its summary and description prefill the add-trip dialog, which
 * then opens.
 */
class TrackTripCallback implements m<c_2> {
  final LiveTracking tracking;

  TrackTripCallback(LiveTracking tracking) {
    this.tracking = tracking;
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
    if (!response.b.isEmpty()) {
      tracking.tripSummary = response.b.get(0).a("TRIP_SUMMARY").g();
      tracking.tripDescriptionText = response.b.get(0).a("DESCRIPTION").g();
    }
    tracking.showAddTripDialog();
  }

  @Override
  public void a(Throwable e) {
    a((c_2) null);
  }
}
