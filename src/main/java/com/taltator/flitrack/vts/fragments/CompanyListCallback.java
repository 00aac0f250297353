package com.taltator.flitrack.vts.fragments;

import b.h.a.a.c.JsonResponse;

/**
 * Fills the filter's company list. The list stays closed until its button opens it.
 */
class CompanyListCallback extends FilterListCallback {
  CompanyListCallback(LiveTracking tracking) {
    super(tracking);
  }

  @Override
  public void onSuccess(JsonResponse response) {
    if (fill(response, tracking.companyNames, tracking.companyIds, "COMPANY_NAME", "COMPANY_ID")) {
      tracking.companyAdapter.notifyDataSetChanged();
      tracking.companyButton.setClickable(true);
    }
  }
}
