package com.taltator.flitrack.vts.fragments;

import android.view.View;

import butterknife.a.b_2;

/**
 * Passes a click on a driver's number to onClickMobile. The binding is only stored.
 */
class DriverNumberClickListener extends b_2 {
  final LiveTracking_ViewBinding binding;

  final LiveTracking target;

  DriverNumberClickListener(LiveTracking_ViewBinding binding, LiveTracking target) {
    this.binding = binding;
    this.target = target;
  }

  @Override
  public void a(View p) {
    target.onClickMobile(p);
  }
}
