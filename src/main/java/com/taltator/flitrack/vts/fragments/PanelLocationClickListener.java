package com.taltator.flitrack.vts.fragments;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Passes a click on the tooltip's location strip to onClickPanelLocation. The binding is only
 * stored.
 */
class PanelLocationClickListener extends DebouncingOnClickListener {
  final LiveTracking_ViewBinding binding;

  final LiveTracking target;

  PanelLocationClickListener(LiveTracking_ViewBinding binding, LiveTracking target) {
    this.binding = binding;
    this.target = target;
  }

  @Override
  public void doClick(View p) {
    target.onClickPanelLocation();
  }
}
