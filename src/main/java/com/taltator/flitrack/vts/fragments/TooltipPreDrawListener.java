package com.taltator.flitrack.vts.fragments;

import android.view.ViewTreeObserver;

/**
 * Keeps the height of the expanded tooltip, which the map-type spinner stays above.
 */
class TooltipPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
  final LiveTracking tracking;

  TooltipPreDrawListener(LiveTracking tracking) {
    this.tracking = tracking;
  }

  @Override
  public boolean onPreDraw() {
    tracking.spinnerBottomPadding = tracking.tooltipPanel.getHeight();
    return true;
  }
}
