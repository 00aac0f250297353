/*
 * Builds the filter's vehicle list from the VEHICLE_NUMBER and VEHICLE_ID columns through
 * FilterListCallback.fill; when fill returns false, nothing is built or shown.
 */
package com.taltator.flitrack.vts.fragments;

import android.widget.ArrayAdapter;

import b.h.a.a.c.JsonResponse;

import com.taltator.volca.vts.R;

/**
 * Fills and opens the filter's vehicle list with the vehicles chosen before still checked.
 */
class VehicleListCallback extends FilterListCallback {
  VehicleListCallback(LiveTracking tracking) {
    super(tracking);
  }

  @Override
  public void onSuccess(JsonResponse response) {
    if (fill(response, tracking.vehicleNames, tracking.vehicleIds, "VEHICLE_NUMBER", "VEHICLE_ID")) {
      tracking.vehicleAdapter = new ArrayAdapter<>(tracking.hostActivity, R.layout.lay_live_track_filter, tracking.vehicleNames);
      tracking.vehicleList.setAdapter(tracking.vehicleAdapter);
      open(tracking.vehicleList, tracking.vehicleButton);
      // Runs after the adapter is set, because checks can only be placed on items the list already
      // has.
      tracking.restoreVehicleSelection(tracking.checkedVehicleNames, tracking.vehicleList);
      // Position 0's check follows allItemsChecked, computed after the restore so it sees the
      // restored checks.
      tracking.vehicleList.setItemChecked(0, tracking.allItemsChecked(tracking.vehicleList, tracking.vehicleNames));
    }
  }
}
