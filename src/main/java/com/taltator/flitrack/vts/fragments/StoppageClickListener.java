package com.taltator.flitrack.vts.fragments;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Passes a click on the parking panel to onClickStoppage. The binding is only stored.
 */
class StoppageClickListener extends DebouncingOnClickListener {
  final LiveTracking_ViewBinding binding;

  final LiveTracking target;

  StoppageClickListener(LiveTracking_ViewBinding binding, LiveTracking target) {
    this.binding = binding;
    this.target = target;
  }

  @Override
  public void doClick(View p) {
    target.onClickStoppage(p);
  }
}
