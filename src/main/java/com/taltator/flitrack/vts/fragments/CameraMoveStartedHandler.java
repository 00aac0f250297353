package com.taltator.flitrack.vts.fragments;

import com.google.android.gms.maps.GoogleMap;

/**
 * Notes whether the user moves the map by hand (a gesture), which folds the tooltip away.
 */
class CameraMoveStartedHandler implements GoogleMap.OnCameraMoveStartedListener {
  final LiveTracking tracking;

  CameraMoveStartedHandler(LiveTracking tracking) {
    this.tracking = tracking;
  }

  @Override
  public void onCameraMoveStarted(int reason) {
    LiveTracking.cameraLocked = reason == REASON_GESTURE;
  }
}
