/*
 * Turns the dashboard answer into DashboardDetailItem rows for FindNearBy's vehicle adapter. A
 * SUCCESS answer is parsed row by row and the finished list is handed over whole. A failed status,
 * a parse error or a transport error all end in the server error message, and the adapter keeps
 * its old items.
 */
package com.taltator.flitrack.vts.fragments;

import b.h.a.a.c.JsonResponse;

import com.google.android.gms.maps.model.LatLng;
import com.google.gson.JsonObject;
import com.taltator.flitrack.vts.models.DashboardDetailItem;
import com.taltator.volca.vts.R;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Fills the search field's list with the user's vehicles.
 */
class DashboardDataObserver implements SingleObserver<JsonResponse> {
  final FindNearBy fragment;

  DashboardDataObserver(FindNearBy fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onSubscribe(Disposable d) {
  }

  @Override
  public void onSuccess(JsonResponse response) {
    try {
      if (response.status.equals("SUCCESS")) {
        ArrayList<DashboardDetailItem> items = new ArrayList<>();
        for (JsonObject row : response.data) {
          // Each Gson row is re-parsed as org.json, so the typed getters throw on a missing key or
          // a value that can't be coerced. Such a throw abandons the whole list, not just that
          // row.
          JSONObject vehicle = new JSONObject(row.toString());
          items.add(new DashboardDetailItem(vehicle.getInt("VEHICLE_ID"), vehicle.getString("VEHICLE_NUMBER"),
              vehicle.getString("VEHICLESTATUS"), vehicle.getString("VEHICLETYPE"),
              new LatLng(vehicle.getDouble("LAT"), vehicle.getDouble("LON"))));
        }
        fragment.vehicleAdapter.setItems(items);
        return;
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    fragment.showMessage(fragment.b(R.string.oops_something_wrong_server));
  }

  @Override
  public void onError(Throwable e) {
    // Errors are replayed as JsonResponse.failure(), which reaches the error message through
    // either the status check or the catch.
    onSuccess(JsonResponse.failure());
  }
}
