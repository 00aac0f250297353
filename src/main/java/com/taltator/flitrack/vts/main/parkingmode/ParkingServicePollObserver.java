package com.taltator.flitrack.vts.main.parkingmode;

import c.a.b.b_2;

/**
 * Stores the subscription for stopPolling and runs one violation poll per tick. Errors and
 * completion are ignored.
 */
class ParkingServicePollObserver implements c.a.j<Long> {
  final ParkingService service;

  ParkingServicePollObserver(ParkingService service) {
    this.service = service;
  }

  @Override
  public void a(b_2 d) {
    service.pollDisposable = d;
  }

  @Override
  public void a(Long aLong) {
    service.pollViolationObjects();
  }

  @Override
  public void a(Throwable e) {

  }

  @Override
  public void a() {

  }
}
