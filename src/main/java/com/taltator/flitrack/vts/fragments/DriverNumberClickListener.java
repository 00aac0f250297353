package com.taltator.flitrack.vts.fragments;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Passes a click on a driver's number to onClickMobile. The binding is only stored.
 */
class DriverNumberClickListener extends DebouncingOnClickListener {
  final LiveTracking_ViewBinding binding;

  final LiveTracking target;

  DriverNumberClickListener(LiveTracking_ViewBinding binding, LiveTracking target) {
    this.binding = binding;
    this.target = target;
  }

  @Override
  public void doClick(View p) {
    target.onClickMobile(p);
  }
}
