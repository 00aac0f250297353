package com.taltator.flitrack.vts.fragments;

import b.h.a.a.c.c_2;

/**
 * Fills the filter's company list. The list stays closed until its button opens it.
 */
class CompanyListCallback extends FilterListCallback {
  CompanyListCallback(LiveTracking tracking) {
    super(tracking);
  }

  @Override
  public void onSuccess(c_2 response) {
    if (fill(response, tracking.companyNames, tracking.companyIds, "COMPANY_NAME", "COMPANY_ID")) {
      tracking.companyAdapter.notifyDataSetChanged();
      tracking.companyButton.setClickable(true);
    }
  }
}
