/*
 * Forwards each click that passes its ButterKnife debouncing base to the dashboard's
 * onAlertClicked with the clicked view; the binding is only stored.
 */
package com.taltator.flitrack.vts.fragments;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class AlertClickListener extends DebouncingOnClickListener {
  final AnsDashboard_ViewBinding binding;

  final AnsDashboard dashboard;

  AlertClickListener(AnsDashboard_ViewBinding binding, AnsDashboard dashboard) {
    this.binding = binding;
    this.dashboard = dashboard;
  }

  @Override
  public void doClick(View p) {
    dashboard.onAlertClicked(p);
  }
}
