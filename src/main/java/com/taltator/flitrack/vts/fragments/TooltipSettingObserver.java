package com.taltator.flitrack.vts.fragments;

import b.h.a.a.c.c_2;

import com.taltator.volca.vts.R;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

/**
 * Keeps the tooltip's battery settings once the server has stored them.
 */
class TooltipSettingObserver implements SingleObserver<c_2> {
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
  public void onSuccess(c_2 response) {
    tracking.setLoading(false);
    if (response == null || !"SUCCESS".equals(response.a)) {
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
