package com.taltator.flitrack.vts.fragments;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Passes a click on the settings image to onSettingClick. The binding is only stored.
 */
class SettingClickListener extends DebouncingOnClickListener {
  final LiveTracking_ViewBinding binding;

  final LiveTracking target;

  SettingClickListener(LiveTracking_ViewBinding binding, LiveTracking target) {
    this.binding = binding;
    this.target = target;
  }

  @Override
  public void doClick(View p) {
    target.onSettingClick(p);
  }
}
