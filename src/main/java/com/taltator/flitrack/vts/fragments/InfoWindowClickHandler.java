package com.taltator.flitrack.vts.fragments;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.g_2;
import com.taltator.flitrack.vts.models.LiveTrackingModel;

/**
 * A tap on the followed vehicle's info window (its marker's title is the vehicle id) selects that
 * vehicle again, which reloads its tooltip.
 */
class InfoWindowClickHandler implements GoogleMap.OnInfoWindowClickListener {
  final LiveTracking tracking;

  InfoWindowClickHandler(LiveTracking tracking) {
    this.tracking = tracking;
  }

  @Override
  public void onInfoWindowClick(g_2 marker) {
    try {
      LiveTrackingModel vehicle = tracking.vehicleModels.get(Integer.valueOf(marker.c()));
      if (vehicle != null) {
        tracking.selectVehicle(vehicle);
      }
    } catch (NumberFormatException e) {
      // not a vehicle's marker
    }
  }
}
