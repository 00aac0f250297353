package com.taltator.flitrack.vts.fragments;

import b.h.a.a.c.JsonResponse;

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
  public void onSuccess(JsonResponse response) {
    tracking.onVehicleResponse(response);
    if (response != null && "SUCCESS".equals(response.status) && !response.data.isEmpty()) {
      tracking.resetSelection();
      LiveTrackingModel vehicle = tracking.vehicleModels.get(Integer.valueOf(response.data.get(0).get("VEHICLE_ID").getAsString()));
      if (vehicle != null) {
        tracking.selectVehicle(vehicle);
      }
    }
  }
}
