package com.taltator.flitrack.vts.fragments;

import android.view.View;

/**
 * Opens the trip's date and time picker at the trip's moment.
 */
class TripDateClickListener implements View.OnClickListener {
  final LiveTracking tracking;

  TripDateClickListener(LiveTracking tracking) {
    this.tracking = tracking;
  }

  @Override
  public void onClick(View v) {
    tracking.tripDatePicker.show(tracking.tripDateCalendar, tracking.use24HourFormat);
  }
}
