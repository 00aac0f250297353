package com.taltator.flitrack.vts.fragments;

import b.g.a.Callback;

import com.taltator.volca.vts.R;

/**
 * Shows the placeholder driver when the driver's photo cannot be loaded.
 */
class DriverImageCallback implements Callback {
  final LiveTracking tracking;

  DriverImageCallback(LiveTracking tracking) {
    this.tracking = tracking;
  }

  @Override
  public void onSuccess() {
    // the photo is in place
  }

  @Override
  public void onError() {
    tracking.imgDriver.setImageResource(R.drawable.delivery_man);
  }
}
