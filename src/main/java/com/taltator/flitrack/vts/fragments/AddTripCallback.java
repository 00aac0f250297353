/*
 * Handles the server's answer to saving a trip. Loading stops in every case. A SUCCESS status
 * closes tripDialog and shows a confirmation; anything else leaves the dialog open and shows the
 * server error message.
 */
package com.taltator.flitrack.vts.fragments;

import b.h.a.a.c.JsonResponse;

import com.taltator.volca.vts.R;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

/**
 * Closes the add-trip dialog once the server has stored the trip; otherwise it stays open.
 */
class AddTripCallback implements SingleObserver<JsonResponse> {
  final LiveTracking tracking;

  AddTripCallback(LiveTracking tracking) {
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
    tracking.tripDialog.dismiss();
    tracking.showMessage(tracking.hostActivity.getString(R.string.trip_saved));
  }

  @Override
  public void onError(Throwable e) {
    // Errors go through the null-response path, so the loading indicator is still cleared and the
    // error is shown.
    onSuccess(null);
  }
}
