package com.taltator.flitrack.vts.main.parkingmode;

import android.view.View;

import butterknife.a.b_2;

/**
 * Forwards the view-on-map click to onViewClicked, which switches on the view id.
 */
class ViolationButtonListener extends b_2 {
  final ParkingViolationActivity_ViewBinding binding;
  final ParkingViolationActivity activity;

  ViolationButtonListener(ParkingViolationActivity_ViewBinding binding, ParkingViolationActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  @Override
  public void a(View view) {
    activity.onViewClicked(view);
  }
}
