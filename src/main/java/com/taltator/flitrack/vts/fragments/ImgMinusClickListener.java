package com.taltator.flitrack.vts.fragments;

import android.view.View;

import butterknife.a.b_2;

/**
 * Passes a click on the minus image to onCLickPlusMinus. The binding is only stored.
 */
class ImgMinusClickListener extends b_2 {
  final FindNearBy_ViewBinding binding;

  final FindNearBy target;

  ImgMinusClickListener(FindNearBy_ViewBinding binding, FindNearBy target) {
    this.binding = binding;
    this.target = target;
  }

  @Override
  public void a(View p) {
    target.onCLickPlusMinus(p);
  }
}
