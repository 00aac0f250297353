package com.taltator.flitrack.vts.fragments;

import android.view.View;

import butterknife.a.b_2;

/**
 * Passes the clicked view to dashboard.onAlertClicked. The binding is only stored.
 */
class AlertClickListener extends b_2 {
  final AnsDashboard_ViewBinding binding;

  final AnsDashboard dashboard;

  AlertClickListener(AnsDashboard_ViewBinding binding, AnsDashboard dashboard) {
    this.binding = binding;
    this.dashboard = dashboard;
  }

  @Override
  public void a(View p) {
    dashboard.onAlertClicked(p);
  }
}
