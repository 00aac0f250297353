/*
 * Binds FindNearBy's views from the inflated layout and clears them again. The constructor looks
 * up each required view by id and stores it in the fragment's fields; the plus and minus images
 * also get click listeners built from this binding and the fragment, and they are kept so unbind
 * can detach those listeners. unbind can run only once: it nulls target first, so a second call
 * throws IllegalStateException, and then it nulls every bound field and removes both click
 * listeners.
 */
package com.taltator.flitrack.vts.fragments;

import android.support.v7.widget.AppCompatSeekBar;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.taltator.volca.vts.R;

import info.hoang8f.android.segmented.SegmentedGroup;

public class FindNearBy_ViewBinding implements Unbinder {
  private FindNearBy target;

  private View imgPlusView;

  private View imgMinusView;

  /**
   * Each lookup fails when the id is missing from source, and the quoted field name appears in the
   * failure message.
   */
  public FindNearBy_ViewBinding(FindNearBy target, View source) {
    this.target = target;

    View view;
    target.sbRadius = Utils.findRequiredViewAsType(source, R.id.sb_radius, "field 'sbRadius'", AppCompatSeekBar.class);
    target.tvRadius = Utils.findRequiredViewAsType(source, R.id.tv_radius, "field 'tvRadius'", TextView.class);
    target.sg = Utils.findRequiredViewAsType(source, R.id.sg, "field 'sg'", SegmentedGroup.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.searchViewToolbar = Utils.findRequiredViewAsType(source, R.id.search_view_toolbar, "field 'searchViewToolbar'", SearchView.class);
    view = Utils.findRequiredView(source, R.id.img_plus, "field 'imgPlus' and method 'onCLickPlusMinus'");
    target.imgPlus = Utils.castView(view, R.id.img_plus, "field 'imgPlus'", ImageView.class);
    // Kept so unbind can remove the click listener later.
    imgPlusView = view;
    view.setOnClickListener(new ImgPlusClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.img_minus, "field 'imgMinus' and method 'onCLickPlusMinus'");
    target.imgMinus = Utils.castView(view, R.id.img_minus, "field 'imgMinus'", ImageView.class);
    imgMinusView = view;
    view.setOnClickListener(new ImgMinusClickListener(this, target));
  }

  @Override
  public void unbind() {
    FindNearBy target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sbRadius = null;
    target.tvRadius = null;
    target.sg = null;
    target.toolbar = null;
    target.searchViewToolbar = null;
    target.imgPlus = null;
    target.imgMinus = null;

    imgPlusView.setOnClickListener(null);
    imgPlusView = null;
    imgMinusView.setOnClickListener(null);
    imgMinusView = null;
  }
}
