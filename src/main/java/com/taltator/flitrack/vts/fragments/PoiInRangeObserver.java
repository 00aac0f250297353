package com.taltator.flitrack.vts.fragments;

import com.google.android.gms.maps.model.LatLng;
import com.taltator.flitrack.vts.models.FindNearByBean;

import org.json.JSONObject;

/**
 * Puts the points of interest near the selected vehicle on the map, as NearByVehicleObserver does
 * with vehicles.
 */
class PoiInRangeObserver extends NearByVehicleObserver {
  PoiInRangeObserver(FindNearBy fragment) {
    super(fragment);
  }

  @Override
  FindNearByBean toBean(JSONObject row) throws Exception {
    return new FindNearByBean(FindNearByBean.TYPE_POI, row.getString("POI_NAME"),
        new LatLng(row.getDouble("LAT"), row.getDouble("LON")), 0);
  }
}
