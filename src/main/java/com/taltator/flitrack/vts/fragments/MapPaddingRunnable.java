package com.taltator.flitrack.vts.fragments;

/**
 * Keeps the map clear of the tooltip's location strip.
 */
class MapPaddingRunnable implements Runnable {
  final LiveTracking tracking;

  MapPaddingRunnable(LiveTracking tracking) {
    this.tracking = tracking;
  }

  @Override
  public void run() {
    tracking.googleMap.setPadding(0, 30, 0, tracking.locationPanel.getHeight());
  }
}
