package com.taltator.flitrack.vts.fragments;

import android.util.Log;

import c.a.j;

/**
 * Clusters the vehicles again once the ones in the visible region have been picked.
 */
class ClusterRefreshObserver implements j<Boolean> {
  final LiveTracking tracking;

  ClusterRefreshObserver(LiveTracking tracking) {
    this.tracking = tracking;
  }

  @Override
  public void a(c.a.b.b_2 d) {
  }

  @Override
  public void a(Boolean picked) {
    tracking.clusterManager.b();
  }

  @Override
  public void a(Throwable e) {
    Log.e(tracking.logTag, "refreshClusters", e);
  }

  @Override
  public void a() {
  }
}
