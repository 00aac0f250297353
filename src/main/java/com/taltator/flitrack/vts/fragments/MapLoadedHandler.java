package com.taltator.flitrack.vts.fragments;

import com.google.android.gms.maps.GoogleMap;
import com.taltator.flitrack.vts.main.MainActivity;

/**
 * In the follow window, once the map is there, starts following the vehicle MainActivity handed
 * to the window, with the positions and data collected so far; the window knows that vehicle
 * before its own first answer comes.
 */
class MapLoadedHandler implements GoogleMap.OnMapLoadedCallback {
  final LiveTracking tracking;

  MapLoadedHandler(LiveTracking tracking) {
    this.tracking = tracking;
  }

  @Override
  public void onMapLoaded() {
    MainActivity.FollowedVehicle followed = tracking.mainActivity.getFollowedVehicle();
    if (tracking.openFromWindow && followed != null) {
      tracking.vehicleModels.put(followed.vehicle.getVehicleId(), followed.vehicle);
      tracking.startFollowing(followed.vehicle, followed.vehicle.getVehicleId(), followed.positions, followed.extras);
    }
  }
}
