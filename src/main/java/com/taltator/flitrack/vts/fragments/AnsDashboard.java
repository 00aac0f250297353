/*
 * Fragment that inflates the dashboard layout and binds it with ButterKnife. The generated binding
 * wires the alert view to onAlertClicked, which starts the AlertReport activity.
 */
package com.taltator.flitrack.vts.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.taltator.flitrack.vts.reports.AlertReport;
import com.taltator.volca.vts.R;

/**
 * The home screen's dashboard. Its alert view opens the alert report.
 */
public class AnsDashboard extends Fragment {
    Unbinder unbinder;

    @Override
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_dashboard, container, false);
        // The Unbinder is kept so that S() can release the views. S() relies on a() having run
        // first, and a second unbind throws IllegalStateException.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void S() {
        super.S();
        unbinder.unbind();
    }

    void onAlertClicked(View view) {
        startActivity(new Intent(ka(), AlertReport.class));
    }
}
