package com.taltator.flitrack.vts.fragments;

import b.h.a.a.c.c_2;

import com.taltator.flitrack.vts.models.LiveTrackingModel;

/**
 * The filter's answer when one vehicle was chosen: puts that vehicle on the map, closes the
 * filter and selects the vehicle, which shows its tooltip.
 */
class SingleVehicleCallback extends LiveTrackingCallback {
  SingleVehicleCallback(LiveTracking tracking) {
    super(tracking);
  }

  @Override
  public void onSuccess(c_2 response) {
    LiveTracking.access$5600(tracking, response);
    if (response != null && "SUCCESS".equals(response.a) && !response.b.isEmpty()) {
      tracking.resetSelection();
      LiveTrackingModel vehicle = tracking.vehicleModels.get(Integer.valueOf(response.b.get(0).get("VEHICLE_ID").getAsString()));
      if (vehicle != null) {
        LiveTracking.access$5700(tracking, vehicle);
      }
    }
  }
}
