package com.taltator.flitrack.vts.fragments;

import android.view.View;

import butterknife.a.b_2;

/**
 * Passes a click on the settings image to onSettingClick. The binding is only stored.
 */
class SettingClickListener extends b_2 {
  final LiveTracking_ViewBinding binding;

  final LiveTracking target;

  SettingClickListener(LiveTracking_ViewBinding binding, LiveTracking target) {
    this.binding = binding;
    this.target = target;
  }

  @Override
  public void a(View p) {
    target.onSettingClick(p);
  }
}
