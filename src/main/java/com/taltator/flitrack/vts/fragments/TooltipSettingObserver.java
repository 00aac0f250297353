/*
 * Handles the server's answer to storing the tooltip battery settings. The two flags chosen in the
 * dialog are captured at construction and written to the preferences only after a SUCCESS status,
 * so the local settings follow what the server accepted. onError passes null to onSuccess, which
 * takes the failure branch.
 */
package com.taltator.flitrack.vts.fragments;

import b.h.a.a.c.JsonResponse;

import com.taltator.volca.vts.R;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

/**
 * Keeps the tooltip's battery settings once the server has stored them.
 */
class TooltipSettingObserver implements SingleObserver<JsonResponse> {
  final LiveTracking tracking;
  final boolean batteryPercentVisible;
  final boolean batteryVoltageVisible;

  TooltipSettingObserver(LiveTracking tracking, boolean batteryPercentVisible, boolean batteryVoltageVisible) {
    this.tracking = tracking;
    this.batteryPercentVisible = batteryPercentVisible;
    this.batteryVoltageVisible = batteryVoltageVisible;
  }

  @Override
  public void onSubscribe(Disposable d) {
  }

  @Override
  public void onSuccess(JsonResponse response) {
    // Cleared first, so the loading indicator goes away on success and on failure alike.
    tracking.setLoading(false);
    if (response == null || !"SUCCESS".equals(response.status)) {
      // On failure the preferences keep their earlier values.
      tracking.showMessage(tracking.hostActivity.getString(R.string.oops_something_wrong_server));
      return;
    }
    tracking.getPreferences().setBatteryPercentVisible(batteryPercentVisible);
    tracking.getPreferences().setBatteryVoltageVisible(batteryVoltageVisible);
  }

  @Override
  public void onError(Throwable e) {
    onSuccess(null);
  }
}
