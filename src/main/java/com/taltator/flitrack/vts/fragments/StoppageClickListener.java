package com.taltator.flitrack.vts.fragments;

import android.view.View;

import butterknife.a.b_2;

/**
 * Passes a click on the parking panel to onClickStoppage. The binding is only stored.
 */
class StoppageClickListener extends b_2 {
  final LiveTracking_ViewBinding binding;

  final LiveTracking target;

  StoppageClickListener(LiveTracking_ViewBinding binding, LiveTracking target) {
    this.binding = binding;
    this.target = target;
  }

  @Override
  public void a(View p) {
    target.onClickStoppage(p);
  }
}
