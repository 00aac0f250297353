package com.taltator.flitrack.vts.fragments;

import b.h.a.a.c.JsonResponse;

/**
 * One vehicle's tooltip answer: applied as LiveTrackingCallback applies a tooltip, which also
 * takes the loading indicator away.
 */
class TooltipDataObserver extends LiveTrackingCallback {
  TooltipDataObserver(LiveTracking tracking) {
    super(tracking);
  }

  @Override
  public void onSuccess(JsonResponse response) {
    applyTooltip(response);
  }
}
