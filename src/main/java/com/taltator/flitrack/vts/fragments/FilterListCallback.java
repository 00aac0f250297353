package com.taltator.flitrack.vts.fragments;

import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ListView;

import b.h.a.a.c.JsonResponse;

import com.google.gson.JsonObject;
import com.taltator.volca.vts.R;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;

/**
 * What the filter panel's list callbacks share: each answer fills a list's names and ids, with
 * "select all" (id "0") first, and failures show the server message.
 */
abstract class FilterListCallback implements SingleObserver<JsonResponse> {
  final LiveTracking tracking;

  FilterListCallback(LiveTracking tracking) {
    this.tracking = tracking;
  }

  /** Fills names and ids from the answer's rows; false, with the message shown, for a failed answer. */
  boolean fill(JsonResponse response, ArrayList<String> names, ArrayList<String> ids, String nameKey, String idKey) {
    tracking.filterProgress.setVisibility(View.GONE);
    if (response == null || !"SUCCESS".equals(response.status)) {
      tracking.showMessage(tracking.hostActivity.getString(R.string.oops_something_wrong_server));
      return false;
    }
    names.clear();
    ids.clear();
    if (!response.data.isEmpty()) {
      names.add(tracking.hostActivity.getString(R.string.select_all));
      ids.add("0");
    }
    for (JsonObject row : response.data) {
      names.add(row.get(nameKey).getAsString());
      ids.add(row.get(idKey).getAsString());
    }
    return true;
  }

  /** Opens the list for several choices, its button turned to show it is open. */
  void open(ListView list, Button button) {
    list.setChoiceMode(AbsListView.CHOICE_MODE_MULTIPLE);
    list.setVisibility(View.VISIBLE);
    button.setClickable(true);
    button.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.rotatedrawable, 0);
  }

  @Override
  public void onSubscribe(Disposable d) {
  }

  @Override
  public void onError(Throwable e) {
    onSuccess(null);
  }
}
