/*
 * On a successful branch answer, builds a new branch adapter over the refreshed names and shows
 * the list for multiple choice. It then re-checks the branches chosen before and sets the
 * select-all row.
 */
package com.taltator.flitrack.vts.fragments;

import android.widget.ArrayAdapter;

import b.h.a.a.c.JsonResponse;

import com.taltator.volca.vts.R;

/**
 * Fills and opens the filter's branch list with the branches chosen before still checked.
 */
class BranchListCallback extends FilterListCallback {
  BranchListCallback(LiveTracking tracking) {
    super(tracking);
  }

  @Override
  public void onSuccess(JsonResponse response) {
    if (fill(response, tracking.branchNames, tracking.branchIds, "BRANCH_NAME", "BRANCH_ID")) {
      tracking.branchAdapter = new ArrayAdapter<>(tracking.hostActivity, R.layout.lay_live_track_filter, tracking.branchNames);
      tracking.lvBranch.setAdapter(tracking.branchAdapter);
      open(tracking.lvBranch, tracking.btnBranch);
      tracking.restoreBranchSelection(tracking.checkedBranchNames, tracking.lvBranch);
      // open runs first because setItemChecked has no effect while the choice mode is none. Row 0
      // is select all, checked as allItemsChecked reports.
      tracking.lvBranch.setItemChecked(0, tracking.allItemsChecked(tracking.lvBranch, tracking.branchNames));
    }
  }
}
