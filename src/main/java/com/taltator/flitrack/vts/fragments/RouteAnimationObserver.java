package com.taltator.flitrack.vts.fragments;

import android.util.Log;

import com.google.android.gms.maps.model.LatLng;
import com.taltator.flitrack.vts.extra.AppUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Moves the followed vehicle's marker one step of its route on each tick, leaving the trail
 * behind it. At the end of a step between two collected positions it shows that position's data
 * and, when the next position is already known, starts the next step.
 */
class RouteAnimationObserver implements Observer<Long> {
  final LiveTracking tracking;

  RouteAnimationObserver(LiveTracking tracking) {
    this.tracking = tracking;
  }

  @Override
  public void onSubscribe(Disposable d) {
    tracking.routeDisposable = d;
  }

  @Override
  public void onNext(Long tick) {
    if (tracking.routeIndex < tracking.routePoints.size()) {
      LatLng point = tracking.routePoints.get(tracking.routeIndex++);
      if (tracking.followMarker != null) {
        tracking.followMarker.a(point);
      }
      tracking.trailPoints.add(point);
      if (tracking.routeIndex < tracking.routePoints.size()) {
        return;
      }
    }
    tracking.cancelPendingRequest();
    LatLng end = tracking.trailPoints.isEmpty() ? null : tracking.trailPoints.get(tracking.trailPoints.size() - 1);
    tracking.drawTrailRoute();
    if (end != null) {
      tracking.trailPoints.add(end);
    }
    tracking.lastIndex = tracking.nextIndex;
    tracking.nextIndex++;
    tracking.snapEnabled = true;
    if (tracking.followExtras.size() > tracking.lastIndex) {
      tracking.applyVehicleJson(tracking.followExtras.get(tracking.lastIndex));
    }
    tracking.updateFollowMarkerIcon(tracking.followedVehicles.get(tracking.lastIndex).getVehicleStatus());
    if (tracking.followedVehicles.size() > tracking.nextIndex + 1) {
      tracking.routeIndex = 0;
      tracking.routePoints = AppUtils.interpolatePoints(tracking.followedVehicles.get(tracking.lastIndex).getPosition(),
          tracking.followedVehicles.get(tracking.nextIndex).getPosition());
      tracking.animationDelay = 30000 / tracking.routePoints.size();
      if (tracking.animationDelay > 1) {
        tracking.snapEnabled = false;
        tracking.scheduleRefresh(tracking.animationDelay);
      }
    }
  }

  @Override
  public void onError(Throwable e) {
    Log.e(tracking.logTag, "route animation", e);
  }

  @Override
  public void onComplete() {
  }
}
