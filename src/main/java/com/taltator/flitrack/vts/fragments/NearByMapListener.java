package com.taltator.flitrack.vts.fragments;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.taltator.flitrack.vts.extra.AppUtils;

/**
 * A tap on the map away from the results puts the keyboard of the search field away.
 */
class NearByMapListener implements GoogleMap.OnMapClickListener {
  final FindNearBy fragment;

  NearByMapListener(FindNearBy fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onMapClick(LatLng point) {
    AppUtils.hideKeyboard(fragment.ka(), fragment.searchViewToolbar);
  }
}
