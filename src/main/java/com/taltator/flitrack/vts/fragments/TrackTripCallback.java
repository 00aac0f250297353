package com.taltator.flitrack.vts.fragments;

import b.h.a.a.c.c_2;

import com.taltator.volca.vts.R;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

/**
 * The vehicle's current trip: its summary and description prefill the add-trip dialog, which
 * then opens.
 */
class TrackTripCallback implements SingleObserver<c_2> {
  final LiveTracking tracking;

  TrackTripCallback(LiveTracking tracking) {
    this.tracking = tracking;
  }

  @Override
  public void onSubscribe(Disposable d) {
  }

  @Override
  public void onSuccess(c_2 response) {
    tracking.setLoading(false);
    if (response == null || !"SUCCESS".equals(response.a)) {
      tracking.showMessage(tracking.hostActivity.getString(R.string.oops_something_wrong_server));
      return;
    }
    if (!response.b.isEmpty()) {
      tracking.tripSummary = response.b.get(0).get("TRIP_SUMMARY").getAsString();
      tracking.tripDescriptionText = response.b.get(0).get("DESCRIPTION").getAsString();
    }
    tracking.showAddTripDialog();
  }

  @Override
  public void onError(Throwable e) {
    onSuccess(null);
  }
}
