/*
 * Binds the activity's RecyclerView and Toolbar by id from the given view into its package-visible
 * fields, and throws if either view is missing. unbind nulls both fields and the target, and it
 * may run only once.
 */
package com.taltator.flitrack.vts.main.parkingmode;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.taltator.volca.vts.R;

public class ParkingMapActivity_ViewBinding implements Unbinder {
  private ParkingMapActivity target;

  public ParkingMapActivity_ViewBinding(ParkingMapActivity target, View source) {
    this.target = target;

    target.rvObject = Utils.findRequiredViewAsType(source, R.id.rv_object, "field 'rvObject'", RecyclerView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    ParkingMapActivity target = this.target;
    // A second call fails because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvObject = null;
    target.toolbar = null;
  }
}
