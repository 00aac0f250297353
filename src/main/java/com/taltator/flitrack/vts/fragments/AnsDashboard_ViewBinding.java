/*
 * Finds the required alert panel in the inflated view and gives it an AlertClickListener for the
 * dashboard. unbind removes that listener and drops both references.
 */
package com.taltator.flitrack.vts.fragments;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.taltator.volca.vts.R;

/**
 * Binds the dashboard's alert view to onAlertClicked.
 */
public class AnsDashboard_ViewBinding implements Unbinder {
  private AnsDashboard target;

  private View alertView;

  public AnsDashboard_ViewBinding(AnsDashboard target, View source) {
    this.target = target;

    alertView = Utils.findRequiredView(source, R.id.panel_alert, "method 'onAlertClicked'");
    alertView.setOnClickListener(new AlertClickListener(this, target));
  }

  @Override
  public void unbind() {
    // A null target marks a binding that is already spent, so each binding can be unbound only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    alertView.setOnClickListener(null);
    alertView = null;
  }
}
