/*
 * Fragment base that forwards each shared helper to the hosting activity, cast to BaseActivity in
 * host(). The fragment must therefore be attached to a BaseActivity, or the cast throws
 * ClassCastException. Some methods are aliases: getPreferences calls getSession, and setLoading
 * calls showProgress.
 */
package com.taltator.flitrack.vts.widgets;

import android.support.v4.app.Fragment;
import android.support.v4.app.o;

import b.h.a.a.c.ApiInterface;

import com.taltator.flitrack.vts.extra.AppPreferences;
import com.taltator.volca.vts.R;

/**
 * What the map screens share: the server, the session, the network check and the messages, all
 * through the hosting BaseActivity.
 */
public class BaseMapFragment extends Fragment {
    private BaseActivity host() {
        return (BaseActivity) ka();
    }

    public ApiInterface getApiService() {
        return host().getApiService();
    }

    public AppPreferences getSession() {
        return host().getAppPreferences();
    }

    public AppPreferences getPreferences() {
        return getSession();
    }

    public o getHostActivity() {
        return ka();
    }

    public boolean isNetworkAvailable() {
        return host().isNetworkAvailable();
    }

    public void showNoInternet() {
        // Uses the no_internet string, not the please_turn_on_internet text shown by
        // BaseActivity.showNoInternetMessage.
        showMessage(b(R.string.no_internet));
    }

    public void showProgress(boolean show) {
        host().showProgress(show);
    }

    public void setLoading(boolean show) {
        showProgress(show);
    }

    public void showMessage(String message) {
        host().showMessage(message);
    }

    public void setToolbarTitle(String title) {
        ka().setTitle(title);
    }
}
