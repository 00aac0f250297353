package com.taltator.flitrack.vts.fragments;

import b.h.a.a.c.c_2;

import c.a.m;

import com.taltator.volca.vts.R;

/**
 * Closes the add-trip dialog once the server has stored the trip; otherwise it stays open.
 */
class AddTripCallback implements m<c_2> {
  final LiveTracking tracking;

  AddTripCallback(LiveTracking tracking) {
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
    tracking.tripDialog.dismiss();
    tracking.showMessage(tracking.hostActivity.getString(R.string.trip_saved));
  }

  @Override
  public void a(Throwable e) {
    a((c_2) null);
  }
}
