package com.taltator.flitrack.vts.main.parkingmode;

import c.a.b.b_2;

/**
 * Stores the subscription in refreshDisposable and reloads map objects on each tick. Errors and
 * completion are ignored.
 */
class ParkingMapPollObserver implements c.a.j<Long> {
  final ParkingMapActivity activity;

  ParkingMapPollObserver(ParkingMapActivity activity) {
    this.activity = activity;
  }

  @Override
  public void a(b_2 d) {
    activity.refreshDisposable = d;
  }

  @Override
  public void a(Long aLong) {
    activity.loadParkingObjects();
  }

  @Override
  public void a(Throwable e) {

  }

  @Override
  public void a() {

  }
}
