package com.taltator.flitrack.vts.fragments;

import b.h.a.a.c.c_2;

import c.a.m;

import com.taltator.volca.vts.R;

/**
 * Keeps the tooltip's battery settings once the server has stored them.
 */
class TooltipSettingObserver implements m<c_2> {
  final LiveTracking tracking;
  final boolean batteryPercentVisible;
  final boolean batteryVoltageVisible;

  TooltipSettingObserver(LiveTracking tracking, boolean batteryPercentVisible, boolean batteryVoltageVisible) {
    this.tracking = tracking;
    this.batteryPercentVisible = batteryPercentVisible;
    this.batteryVoltageVisible = batteryVoltageVisible;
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
    tracking.getPreferences().setBatteryPercentVisible(batteryPercentVisible);
    tracking.getPreferences().setBatteryVoltageVisible(batteryVoltageVisible);
  }

  @Override
  public void a(Throwable e) {
    a((c_2) null);
  }
}
