package com.taltator.flitrack.vts.fragments;

import android.view.View;

/**
 * The toolbar's back arrow: closes Find Near By as the back key would.
 */
class ToolbarNavigationClickListener implements View.OnClickListener {
  final FindNearBy fragment;

  ToolbarNavigationClickListener(FindNearBy fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View view) {
    fragment.ka().onBackPressed();
  }
}
