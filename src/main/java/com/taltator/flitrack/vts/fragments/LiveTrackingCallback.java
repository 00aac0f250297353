/*
 * SingleObserver of JsonResponse tied to one LiveTracking fragment, whose fields it reads and
 * writes directly. onSubscribe stores the Disposable on the fragment, onSuccess forwards the
 * vehicle list to onVehicleResponse, and onError shows a server-error message. applyTooltip takes
 * a single vehicle's answer and uses the fragment's selection, follow and collect-data flags to
 * decide whether to apply the vehicle JSON now, queue it in followExtras or skip it. It then
 * copies the alert and vehicle fields.
 */
package com.taltator.flitrack.vts.fragments;

import android.util.Log;
import android.view.View;

import b.h.a.a.c.JsonResponse;

import com.taltator.volca.vts.R;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

import org.json.JSONObject;

/**
 * Hands the live-tracking vehicle list to the LiveTracking fragment's markers, and applies one
 * vehicle's tooltip answer to it, depending on its follow and collect-data flags.
 */
class LiveTrackingCallback implements SingleObserver<JsonResponse> {
  final LiveTracking tracking;

  LiveTrackingCallback(LiveTracking tracking) {
    this.tracking = tracking;
  }

  /** The vehicle list: its markers. */
  @Override
  public void onSuccess(JsonResponse response) {
    // The response is forwarded unchanged, with no status check in this method.
    tracking.onVehicleResponse(response);
  }

  /** One vehicle's tooltip answer (TooltipDataObserver hands it on here). */
  void applyTooltip(JsonResponse response) {

    try {
                           // The progress is hidden and ready is set before the response is
                           // checked, so this happens even for failed responses.
                           if (tracking.mainProgress.getVisibility() == View.VISIBLE) {
                              tracking.mainProgress.setVisibility(View.INVISIBLE);
                            }

                          tracking.showProgress(false);
                          tracking.ready = true;

                            JSONObject vehicleObj;
                            // A null response shows the server-error message, and so does any
                            // status other than SUCCESS; an empty data list ends the method with
                            // no message.
                            if (response != null) {
                              if (response.status.equals("SUCCESS")) {
                                if (response.data.size() > 0) {

                                    vehicleObj = new JSONObject(response.data.get(0).toString());
                                    // vehicleSelected is one-shot. It is cleared, and
                                    // cameraUpdatePending is set, before the object is applied.
                                    if (tracking.vehicleSelected) {
                                      tracking.vehicleSelected = false;
                                      tracking.cameraUpdatePending = true;
                                      // Nothing here skips the checks below, so the same object
                                      // can be applied a second time in the same call.
                                      tracking.applyVehicleJson(vehicleObj);

                                    }
                                    // While following with data collection, the object is applied
                                    // only when the previous and last positions are equal and
                                    // fewer than two vehicles are followed. A null or different
                                    // previous position queues it in followExtras instead, and
                                    // equal positions with two or more followed vehicles drop it.
                                    if (tracking.trackingVehicle && tracking.collectDataMode) {
                                      if (tracking.previousPosition != null) {
                                        if (tracking.previousPosition.equals(tracking.lastPosition)) {
                                          if (tracking.followedVehicles.size() < 2) {
                                            tracking.applyVehicleJson(vehicleObj);
                                          }
                                        } else {
                                          tracking.followExtras.add(vehicleObj);
                                        }

                                      } else {
                                        tracking.followExtras.add(vehicleObj);
                                      }
                                    } else {
                                      // Otherwise the object is applied when following is active
                                      // and skipped when followed vehicles extend beyond nextIndex
                                      // + 1 (e.g. nextIndex 0 with 3 followed gives 3 > 1); it is
                                      // applied in every remaining case.
                                      if (tracking.followingActive) {
                                        tracking.applyVehicleJson(vehicleObj);
                                      } else if (tracking.followedVehicles.size() > tracking.nextIndex + 1) {
                                        Log.e("", "");
                                      } else {
                                        tracking.applyVehicleJson(vehicleObj);
                                      }
                                    }
                                    // showEmail is only ever set to true here, so a false flag
                                    // keeps the previous value; showMobile follows
                                    // is_sms_configured both ways.
                                    if (vehicleObj.has("is_email_configured") && vehicleObj.getBoolean("is_email_configured")) {

                                      tracking.showEmail = vehicleObj.getBoolean("is_email_configured");
                                    }
                                    if (vehicleObj.has("is_sms_configured")) {
                                      tracking.showMobile = vehicleObj.getBoolean("is_sms_configured");
                                    }
                                    if (vehicleObj.has("VEHICLE_NUMBER")) {
                                      tracking.vehicleNumber = vehicleObj.getString("VEHICLE_NUMBER");
                                    }
                                    if (vehicleObj.has("VEHICLETYPE")) {
                                      tracking.vehicleType = vehicleObj.getString("VEHICLETYPE");
                                    }
                                  }

                                } else {
                                  tracking.showMessage(tracking.hostActivity.getString(R.string.oops_something_wrong_server));
                                  return;
                                }
                              } else {
                                tracking.showMessage(tracking.hostActivity.getString(R.string.oops_something_wrong_server));
                                return;
                              }


                          } catch(Exception e){
                            Log.e("error", "", e);
                            tracking.showMessage("error");
                            e.printStackTrace();
                          }


  }

  @Override
  public void onSubscribe(Disposable d) {

     // Kept on the fragment's subscription field.
     tracking.subscription = d;

  }

  @Override
  public void onError(Throwable e) {

    // Unlike applyTooltip, this leaves the progress indicators and ready untouched.
    tracking.showMessage(tracking.hostActivity.getString(R.string.oops_something_wrong_server));
  }
}
