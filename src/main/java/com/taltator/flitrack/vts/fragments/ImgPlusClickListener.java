package com.taltator.flitrack.vts.fragments;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Passes a click on the plus image to onCLickPlusMinus. The binding is only stored.
 */
class ImgPlusClickListener extends DebouncingOnClickListener {
  final FindNearBy_ViewBinding binding;

  final FindNearBy target;

  ImgPlusClickListener(FindNearBy_ViewBinding binding, FindNearBy target) {
    this.binding = binding;
    this.target = target;
  }

  @Override
  public void doClick(View p) {
    target.onCLickPlusMinus(p);
  }
}
