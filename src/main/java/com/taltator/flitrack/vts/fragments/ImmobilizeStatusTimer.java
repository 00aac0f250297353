package com.taltator.flitrack.vts.fragments;

import android.os.CountDownTimer;

import com.taltator.volca.vts.R;

/**
 * While a command waits for the vehicle, counts the seconds in the loading dialog; at the end
 * closes it and asks for the vehicle's data again, which shows whether the command took.
 */
class ImmobilizeStatusTimer extends CountDownTimer {
  final LiveTracking tracking;

  ImmobilizeStatusTimer(LiveTracking tracking, long millisInFuture, long countDownInterval) {
    super(millisInFuture, countDownInterval);
    this.tracking = tracking;
  }

  @Override
  public void onTick(long millisUntilFinished) {
    tracking.loadingDialog.setMessage(tracking.hostActivity.getString(R.string.command_waiting,
        tracking.commandLabel, millisUntilFinished / 1000));
  }

  @Override
  public void onFinish() {
    if (tracking.loadingDialog.isShowing()) {
      tracking.loadingDialog.dismiss();
    }
    tracking.loadToolTipData(tracking.currentVehicleId);
  }
}
