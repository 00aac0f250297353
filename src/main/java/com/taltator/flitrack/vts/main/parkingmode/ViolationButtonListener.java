/*
 * Debounced click listener for the view-on-map button that forwards each accepted click to
 * ParkingViolationActivity.onViewClicked; the binding it holds is not used in doClick.
 */
package com.taltator.flitrack.vts.main.parkingmode;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ViolationButtonListener extends DebouncingOnClickListener {
  final ParkingViolationActivity_ViewBinding binding;
  final ParkingViolationActivity activity;

  ViolationButtonListener(ParkingViolationActivity_ViewBinding binding, ParkingViolationActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    activity.onViewClicked(view);
  }
}
