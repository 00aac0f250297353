/*
 * Handles the server's answer to a connect-status request made from the Activation screen. The
 * progress dialog is hidden first. A SUCCESS answer with at least one data entry stores that
 * entry's BASE_URL and HOST in the session, marks the session activated, opens LoginActivity and
 * closes the screen. Any other answer, or a JSON error, raises the screen's attemptCount and shows
 * the not-found message naming serverName. An error from the Single is sent through onSuccess with
 * JsonResponse.failure(), so both paths end in the same handling.
 */
package com.taltator.flitrack.vts.main;

import b.h.a.a.c.JsonResponse;

import com.taltator.flitrack.vts.extra.AppPreferences;
import com.taltator.volca.vts.R;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

import org.json.JSONObject;

/**
 * Takes the connect-status answer: on SUCCESS the session keeps the server's API address and host
 * and is activated, and the login screen opens; otherwise the failure is shown.
 */
class StatusObserver implements SingleObserver<JsonResponse> {
    final Activation activation;
    final String serverName;

    StatusObserver(Activation activation, String serverName) {
        this.activation = activation;
        this.serverName = serverName;
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onSuccess(JsonResponse response) {
        activation.showProgress(false);
        try {
            // Only the first data entry is read. An empty list skips the try body and goes to the
            // failure path rather than throwing.
            if (response.status.equals("SUCCESS") && response.data.size() > 0) {
                JSONObject server = new JSONObject(response.data.get(0).toString());
                AppPreferences session = activation.getSessionManager();
                session.setBaseUrl(server.getString("BASE_URL"));
                session.setServerHost(server.getString("HOST"));
                session.setActivated(true);
                activation.openActivity(LoginActivity.class);
                activation.finish();
                // The return skips the attempt count and message below, which every other way out
                // of the try reaches.
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        activation.attemptCount++;
        activation.showMessage(activation.getString(R.string.server_not_found, serverName));
    }

    @Override
    public void onError(Throwable e) {
        onSuccess(JsonResponse.failure());
    }
}
