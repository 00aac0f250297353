/*
 * Handles the current-trip answer. After a SUCCESS status it copies the first row's summary and
 * description into LiveTracking and then opens the add-trip dialog; onError passes null to
 * onSuccess, which only shows the error message.
 */
package com.taltator.flitrack.vts.fragments;

import b.h.a.a.c.JsonResponse;

import com.taltator.volca.vts.R;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

/**
 * The vehicle's current trip: its summary and description prefill the add-trip dialog, which
 * then opens.
 */
class TrackTripCallback implements SingleObserver<JsonResponse> {
  final LiveTracking tracking;

  TrackTripCallback(LiveTracking tracking) {
    this.tracking = tracking;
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
    // With no rows, the dialog still opens, carrying whatever summary and description LiveTracking
    // already held.
    if (!response.data.isEmpty()) {
      tracking.tripSummary = response.data.get(0).get("TRIP_SUMMARY").getAsString();
      tracking.tripDescriptionText = response.data.get(0).get("DESCRIPTION").getAsString();
    }
    tracking.showAddTripDialog();
  }

  @Override
  public void onError(Throwable e) {
    onSuccess(null);
  }
}
