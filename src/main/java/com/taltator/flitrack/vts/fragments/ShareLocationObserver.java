package com.taltator.flitrack.vts.fragments;

import b.h.a.a.c.JsonResponse;

import com.google.gson.JsonObject;
import com.taltator.volca.vts.R;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

/**
 * The share link of the vehicle's position: shown in the share dialog, whose send button then
 * shares it, with the messages the server sent by SMS and e-mail.
 */
class ShareLocationObserver implements SingleObserver<JsonResponse> {
  final LiveTracking tracking;

  ShareLocationObserver(LiveTracking tracking) {
    this.tracking = tracking;
  }

  @Override
  public void onSubscribe(Disposable d) {
  }

  @Override
  public void onSuccess(JsonResponse response) {
    if (response == null || !"SUCCESS".equals(response.status) || response.data.isEmpty()) {
      tracking.setLoading(false);
      tracking.showMessage(tracking.hostActivity.getString(R.string.oops_something_wrong_server));
      return;
    }
    JsonObject row = response.data.get(0);
    tracking.shareLink = row.get("SHARE_LINK").getAsString();
    tracking.shareLinkText.setText(tracking.shareLink);
    tracking.sendButton.setText(R.string.share);
    tracking.showShareFields(row.get("SMS_MESSAGE").getAsString(), row.get("EMAIL_MESSAGE").getAsString());
  }

  @Override
  public void onError(Throwable e) {
    onSuccess(null);
  }
}
