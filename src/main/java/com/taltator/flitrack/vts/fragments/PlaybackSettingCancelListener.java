/*
 * Only the dialog is dismissed; unlike PlaybackSettingSaveListener, the geofence and battery
 * checkboxes are never read, so their changes are dropped.
 */
package com.taltator.flitrack.vts.fragments;

import android.view.View;

/**
 * Closes the tooltip settings dialog without saving.
 */
class PlaybackSettingCancelListener implements View.OnClickListener {
  final LiveTracking tracking;

  PlaybackSettingCancelListener(LiveTracking tracking) {
    this.tracking = tracking;
  }

  @Override
  public void onClick(View v) {
    tracking.playbackSettingDialog.dismiss();
  }
}
