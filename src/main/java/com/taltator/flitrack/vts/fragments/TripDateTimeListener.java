package com.taltator.flitrack.vts.fragments;

import android.widget.TextView;

import com.taltator.flitrack.vts.slideDatePicker.SlideDatePicker;

import java.util.Date;

/**
 * The trip's date and time picker: the moment chosen becomes the trip's and is shown in the
 * dialog's date field.
 */
class TripDateTimeListener extends SlideDatePicker {
  final LiveTracking tracking;
  final TextView dateText;

  TripDateTimeListener(LiveTracking tracking, TextView dateText) {
    super(tracking.hostActivity);
    this.tracking = tracking;
    this.dateText = dateText;
  }

  @Override
  public void onDateTimeSet(Date date) {
    tracking.tripDateCalendar.setTime(date);
    dateText.setText(tracking.tripDateFormat.format(date));
  }
}
