package com.taltator.flitrack.vts.fragments;

/**
 * Keeps the map-type spinner above the tooltip's location strip.
 */
class SpinnerPaddingRunnable implements Runnable {
  final LiveTracking tracking;

  SpinnerPaddingRunnable(LiveTracking tracking) {
    this.tracking = tracking;
  }

  @Override
  public void run() {
    tracking.mapTypeSpinner.setPadding(0, 0, 0, tracking.locationPanel.getHeight());
  }
}
