package com.taltator.flitrack.vts.fragments;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Passes a click on the close image of the driver panel to onCLicCloseDriverTooltip. The binding is only stored.
 */
class DriverTooltipCloseClickListener extends DebouncingOnClickListener {
  final LiveTracking_ViewBinding binding;

  final LiveTracking target;

  DriverTooltipCloseClickListener(LiveTracking_ViewBinding binding, LiveTracking target) {
    this.binding = binding;
    this.target = target;
  }

  @Override
  public void doClick(View p) {
    target.onCLicCloseDriverTooltip(p);
  }
}
