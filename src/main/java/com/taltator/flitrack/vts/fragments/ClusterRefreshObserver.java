package com.taltator.flitrack.vts.fragments;

import android.util.Log;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Clusters the vehicles again once the ones in the visible region have been picked.
 */
class ClusterRefreshObserver implements Observer<Boolean> {
  final LiveTracking tracking;

  ClusterRefreshObserver(LiveTracking tracking) {
    this.tracking = tracking;
  }

  @Override
  public void onSubscribe(Disposable d) {
  }

  @Override
  public void onNext(Boolean picked) {
    tracking.clusterManager.b();
  }

  @Override
  public void onError(Throwable e) {
    Log.e(tracking.logTag, "refreshClusters", e);
  }

  @Override
  public void onComplete() {
  }
}
