package com.taltator.flitrack.vts.fragments;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Passes a click on the minus image to onCLickPlusMinus. The binding is only stored.
 */
class ImgMinusClickListener extends DebouncingOnClickListener {
  final FindNearBy_ViewBinding binding;

  final FindNearBy target;

  ImgMinusClickListener(FindNearBy_ViewBinding binding, FindNearBy target) {
    this.binding = binding;
    this.target = target;
  }

  @Override
  public void doClick(View p) {
    target.onCLickPlusMinus(p);
  }
}
