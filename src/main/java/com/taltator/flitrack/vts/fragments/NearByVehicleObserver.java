/*
 * Turns a nearby-search answer into map results. onSubscribe stores the request's Disposable in
 * the fragment. onSuccess hides the progress, checks the status, then adds the selected vehicle
 * with angle 0 followed by one bean per data row, each built by toBean, which PoiInRangeObserver
 * overrides to read points of interest instead. onError hands JsonResponse.failure() to onSuccess,
 * so failures go through the same handling.
 */
package com.taltator.flitrack.vts.fragments;

import b.h.a.a.c.JsonResponse;

import com.google.android.gms.maps.model.LatLng;
import com.google.gson.JsonObject;
import com.taltator.flitrack.vts.models.FindNearByBean;
import com.taltator.flitrack.vts.models.LiveTrackingModel;
import com.taltator.volca.vts.R;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

import org.json.JSONObject;

/**
 * Puts the vehicles near the selected one, and the selected one itself, on the map, then draws
 * the radius around it.
 */
class NearByVehicleObserver implements SingleObserver<JsonResponse> {
  final FindNearBy fragment;

  NearByVehicleObserver(FindNearBy fragment) {
    this.fragment = fragment;
  }

  /** The result a row of the answer stands for. */
  FindNearByBean toBean(JSONObject row) throws Exception {
    // A missing or mistyped column makes the JSONObject getters throw; onSuccess catches that, so
    // one bad row stops the remaining rows and skips the calls after the loop, leaving only the
    // server-error message.
    LiveTrackingModel vehicle = new LiveTrackingModel(row.getInt("VEHICLE_ID"), row.getString("VEHICLE_NUMBER"),
        row.getString("VEHICLESTATUS"), row.getString("VEHICLETYPE"),
        new LatLng(row.getDouble("LAT"), row.getDouble("LON")));
    return new FindNearByBean(FindNearByBean.TYPE_VEHICLE, vehicle, vehicle.getPosition(), (float) row.getDouble("ANGLE"));
  }

  @Override
  public void onSubscribe(Disposable d) {
    fragment.disposable = d;
  }

  @Override
  public void onSuccess(JsonResponse response) {
    fragment.showProgress(false);
    try {
      if (response.status.equals("SUCCESS")) {
        LiveTrackingModel selected = fragment.selectedVehicle;
        // Added before the rows and even when the data is empty; a null selected vehicle or
        // position throws here and also ends in the server-error message.
        fragment.clusterManager.a(new FindNearByBean(FindNearByBean.TYPE_VEHICLE, selected, selected.getPosition(), 0));
        for (JsonObject row : response.data) {
          // Each Gson row is written out as text and parsed again as an org.json object, because
          // toBean reads rows through org.json getters.
          fragment.clusterManager.a(toBean(new JSONObject(row.toString())));
        }
        fragment.clusterManager.a(fragment.clusterRenderer);
        fragment.clusterManager.b();
        fragment.drawRadiusCircles();
        // With no rows, the selected vehicle and the radius circles are still drawn before the
        // message appears.
        if (response.data.isEmpty()) {
          fragment.showMessage(fragment.b(R.string.no_data_available));
        }
      } else {
        fragment.showMessage(fragment.b(R.string.oops_something_wrong_server));
      }
    } catch (Exception e) {
      e.printStackTrace();
      fragment.showMessage(fragment.b(R.string.oops_something_wrong_server));
    }
  }

  @Override
  public void onError(Throwable e) {
    onSuccess(JsonResponse.failure());
  }
}
