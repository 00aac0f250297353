package com.taltator.flitrack.vts.fragments;

/**
 * While the tooltip sheet is dragged, keeps the map-type spinner above its location strip.
 */
class SheetDraggingRunnable implements Runnable {
  final LiveTracking.SheetCallback callback;

  SheetDraggingRunnable(LiveTracking.SheetCallback callback) {
    this.callback = callback;
  }

  @Override
  public void run() {
    LiveTracking tracking = callback.tracking();
    tracking.mapTypeSpinner.setPadding(0, 0, 0, tracking.locationPanel.getHeight());
  }
}
