/*
 * Passes each 30-second tick from ParkingMapActivity.startPolling to loadParkingObjects, and hands
 * its subscription to the activity so onDestroy can dispose it; errors and completion do nothing.
 */
package com.taltator.flitrack.vts.main.parkingmode;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

class ParkingMapPollObserver implements Observer<Long> {
  final ParkingMapActivity activity;

  ParkingMapPollObserver(ParkingMapActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onSubscribe(Disposable d) {
    activity.refreshDisposable = d;
  }

  @Override
  public void onNext(Long aLong) {
    activity.loadParkingObjects();
  }

  @Override
  public void onError(Throwable e) {

  }

  @Override
  public void onComplete() {

  }
}
