/*
 * Passes each 30-second tick from ParkingService.startPolling to pollViolationObjects, and stores
 * its subscription in the service so onDestroy can dispose it; errors and completion do nothing.
 */
package com.taltator.flitrack.vts.main.parkingmode;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

class ParkingServicePollObserver implements Observer<Long> {
  final ParkingService service;

  ParkingServicePollObserver(ParkingService service) {
    this.service = service;
  }

  @Override
  public void onSubscribe(Disposable d) {
    service.pollDisposable = d;
  }

  @Override
  public void onNext(Long aLong) {
    service.pollViolationObjects();
  }

  @Override
  public void onError(Throwable e) {

  }

  @Override
  public void onComplete() {

  }
}
