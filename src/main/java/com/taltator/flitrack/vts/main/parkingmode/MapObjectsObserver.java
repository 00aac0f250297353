/*
 * Handles each reply to the parking-objects request that ParkingMapActivity.loadParkingObjects
 * subscribes to on the main thread, and writes the results straight into the activity's
 * package-visible fields. A successful, non-empty list is fed item by item into the cluster
 * manager and into the shared bounds builder, then passed to the list adapter with the activity's
 * violation ids and search text. A failed reply or a stream error hides the progress indicator and
 * shows the server error.
 */
package com.taltator.flitrack.vts.main.parkingmode;

import b.h.a.a.c.ApiResponse;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.model.LatLngBounds;
import com.taltator.flitrack.vts.models.ParkingObjectBean;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;

class MapObjectsObserver implements Observer<ApiResponse<ArrayList<ParkingObjectBean>>> {
  final ParkingMapActivity activity;
  /**
   * Each loadParkingObjects call builds a new one, so a fit covers only the objects in this one
   * reply.
   */
  final LatLngBounds.Builder bounds;

  MapObjectsObserver(ParkingMapActivity activity, LatLngBounds.Builder bounds) {
    this.activity = activity;
    this.bounds = bounds;
  }

  @Override
  public void onSubscribe(Disposable d) {
  }

  @Override
  public void onNext(ApiResponse<ArrayList<ParkingObjectBean>> response) {
    activity.showProgress(false);
    if (response.isSuccess()) {
      if (response.getData().size() > 0) {
        if (activity.clusterManager != null) {
          activity.clusterManager.a();
        }
        for (ParkingObjectBean trackData : response.getData()) {
          bounds.include(trackData.getPosition());
          activity.clusterManager.a(trackData);
        }
        activity.parkingObjects = response.getData();
        activity.objectAdapter.setData(activity.parkingObjects, activity.violationIds, activity.searchText);
        activity.clusterRenderer.setZoomedOut(activity.map.b().b <= 14.6);
        activity.clusterManager.b();
        // Only the first non-empty reply moves the camera; later 30-second reloads keep whatever
        // view the user has chosen.
        if (!activity.boundsFitted) {
          activity.boundsFitted = true;
          activity.map.a(CameraUpdateFactory.newLatLngBounds(bounds.build(), 100));
        }
      }

    } else {
      activity.showServerError();
    }
  }

  @Override
  public void onError(Throwable e) {
    activity.showProgress(false);
    activity.showServerError();
  }

  @Override
  public void onComplete() {

  }
}
