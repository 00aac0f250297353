package com.taltator.flitrack.vts.fragments;

import android.view.View;

import butterknife.a.b_2;

/**
 * Passes a click on the tooltip's location strip to onClickPanelLocation. The binding is only
 * stored.
 */
class PanelLocationClickListener extends b_2 {
  final LiveTracking_ViewBinding binding;

  final LiveTracking target;

  PanelLocationClickListener(LiveTracking_ViewBinding binding, LiveTracking target) {
    this.binding = binding;
    this.target = target;
  }

  @Override
  public void a(View p) {
    target.onClickPanelLocation();
  }
}
