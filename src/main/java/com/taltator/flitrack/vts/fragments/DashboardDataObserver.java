package com.taltator.flitrack.vts.fragments;

import b.h.a.a.c.c_2;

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
class DashboardDataObserver implements SingleObserver<c_2> {
  final FindNearBy fragment;

  DashboardDataObserver(FindNearBy fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onSubscribe(Disposable d) {
  }

  @Override
  public void onSuccess(c_2 response) {
    try {
      if (response.a.equals("SUCCESS")) {
        ArrayList<DashboardDetailItem> items = new ArrayList<>();
        for (JsonObject row : response.b) {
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
    onSuccess(c_2.c());
  }
}
