package com.taltator.flitrack.vts.fragments;

import android.view.View;

/**
 * Saves the tooltip settings dialog: the geofence setting and the battery settings, then closes it.
 */
class PlaybackSettingSaveListener implements View.OnClickListener {
  final LiveTracking tracking;

  PlaybackSettingSaveListener(LiveTracking tracking) {
    this.tracking = tracking;
  }

  @Override
  public void onClick(View v) {
    tracking.loadGeofenceTooltip(tracking.geofenceCheck.isChecked());
    tracking.saveTooltipSettings(tracking.batteryPercentCheck.isChecked(), tracking.batteryVoltageCheck.isChecked());
    tracking.playbackSettingDialog.dismiss();
  }
}
