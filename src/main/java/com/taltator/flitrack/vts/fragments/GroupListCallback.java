/*
 * On a successful group answer, builds a new group adapter over the refreshed names and opens the
 * list for multiple choice. It then re-checks the groups chosen before and sets the select-all
 * row.
 */
package com.taltator.flitrack.vts.fragments;

import android.widget.ArrayAdapter;

import b.h.a.a.c.JsonResponse;

import com.taltator.volca.vts.R;

/**
 * Fills and opens the filter's group list with the groups chosen before still checked.
 */
class GroupListCallback extends FilterListCallback {
  GroupListCallback(LiveTracking tracking) {
    super(tracking);
  }

  @Override
  public void onSuccess(JsonResponse response) {
    if (fill(response, tracking.groupNames, tracking.groupIds, "GROUP_NAME", "GROUP_ID")) {
      tracking.groupAdapter = new ArrayAdapter<>(tracking.hostActivity, R.layout.lay_live_track_filter, tracking.groupNames);
      tracking.groupList.setAdapter(tracking.groupAdapter);
      open(tracking.groupList, tracking.groupButton);
      tracking.restoreGroupSelection(tracking.checkedGroupNames, tracking.groupList);
      // open must come before these checks, because setItemChecked has no effect while the choice
      // mode is none; row 0 follows allItemsChecked.
      tracking.groupList.setItemChecked(0, tracking.allItemsChecked(tracking.groupList, tracking.groupNames));
    }
  }
}
