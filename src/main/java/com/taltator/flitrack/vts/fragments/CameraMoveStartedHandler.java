package com.taltator.flitrack.vts.fragments;

import com.google.android.gms.maps.c_2;

/**
 * Notes whether the user moves the map by hand (a gesture), which folds the tooltip away.
 */
class CameraMoveStartedHandler implements c_2.OnCameraMoveStartedListener {
  static final int REASON_GESTURE = 1;
  final LiveTracking tracking;

  CameraMoveStartedHandler(LiveTracking tracking) {
    this.tracking = tracking;
  }

  @Override
  public void onCameraMoveStarted(int reason) {
    LiveTracking.cameraLocked = reason == REASON_GESTURE;
  }
}
