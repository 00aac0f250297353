/*
 * Base for the app's screens, extending m with shared helpers. It builds the API service from
 * ApiClient for this context, hands out the AppPreferences and AppDatabase instances, checks
 * connectivity, shows one reusable progress dialog and long toasts, and starts other screens by
 * class. Paired names such as getSessionManager and getAppPreferences, or isInternetAvailable and
 * isNetworkAvailable, return the same result.
 */
package com.taltator.flitrack.vts.widgets;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

import b.h.a.a.c.ApiClient;
import b.h.a.a.c.ApiInterface;

import com.taltator.flitrack.vts.extra.AppPreferences;
import com.taltator.flitrack.vts.roomdatabase.AppDatabase;
import com.taltator.volca.vts.R;

/**
 * What every screen of the app shares: the server, the session, the network check and the
 * messages.
 */
public class BaseActivity extends android.support.v7.app.m {
    private ProgressDialog progressDialog;

    public ApiInterface getApiService() {
        // ApiClient.getClient and create are called again on every call, so callers that use the
        // service repeatedly can keep the result.
        return ApiClient.getClient(this).create(ApiInterface.class);
    }

    public AppPreferences getSessionManager() {
        return getAppPreferences();
    }

    public AppPreferences getAppPreferences() {
        return AppPreferences.getInstance(this);
    }

    public AppDatabase getAppDatabase() {
        return AppDatabase.getInstance(this);
    }

    public boolean isInternetAvailable() {
        return isNetworkAvailable();
    }

    public boolean isNetworkAvailable() {
        ConnectivityManager manager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // No active network gives null, which counts as offline; a network that exists but is not
        // yet connected is offline too.
        NetworkInfo network = manager.getActiveNetworkInfo();
        return network != null && network.isConnected();
    }

    public void showProgress(boolean show) {
        if (show) {
            // The dialog is built once, on first show, and then reused, so repeated
            // showProgress(true) calls show the same dialog rather than stacking new ones. Because
            // it is not cancelable, only showProgress(false) hides it.
            if (progressDialog == null) {
                progressDialog = new ProgressDialog(this);
                progressDialog.setMessage(getString(R.string.please_wait));
                progressDialog.setCancelable(false);
            }
            progressDialog.show();
        } else if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    public void showMessage(String message) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }

    public void showServerError() {
        showMessage(getString(R.string.oops_something_wrong_server));
    }

    public void showNoInternetMessage() {
        showMessage(getString(R.string.please_turn_on_internet));
    }

    /**
     * Starts the class with an explicit Intent and no extras. The current screen stays open unless
     * the caller finishes it, as StatusObserver does.
     */
    public void openActivity(Class<?> activity) {
        startActivity(new Intent(this, activity));
    }
}
