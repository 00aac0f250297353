package com.taltator.flitrack.vts.fragments;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.taltator.volca.vts.R;

/**
 * Makes the add-trip dialog's save button check the description and store the trip, leaving the
 * dialog open until the server answers.
 */
class AddTripDialogShowListener implements DialogInterface.OnShowListener {
  final LiveTracking tracking;

  AddTripDialogShowListener(LiveTracking tracking) {
    this.tracking = tracking;
  }

  @Override
  public void onShow(DialogInterface dialog) {
    tracking.tripDialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(v -> {
      if (tracking.tripDescriptionInput.getText().toString().trim().isEmpty()) {
        tracking.tripDescriptionInput.setError(tracking.hostActivity.getString(R.string.please_enter_description));
      } else {
        tracking.addTripRecord();
      }
    });
  }
}
