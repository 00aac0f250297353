package com.taltator.flitrack.vts.fragments;

/**
 * Once the driver panel is laid out, keeps the map and the map-type spinner clear of the tooltip,
 * whose height it changed.
 */
class DriverPanelLayoutRunnable implements Runnable {
  final LiveTracking tracking;

  DriverPanelLayoutRunnable(LiveTracking tracking) {
    this.tracking = tracking;
  }

  @Override
  public void run() {
    tracking.googleMap.setPadding(0, 30, 0, tracking.tooltipPanel.getHeight());
    tracking.mapTypeSpinner.setPadding(0, 0, 0, tracking.tooltipPanel.getHeight());
  }
}
