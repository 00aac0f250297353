/*
 * Binds ParkingViolationActivity's list and sound checkbox by id, and routes clicks on both
 * buttons to onViewClicked through debounced listeners: ViolationButtonListener for the map button
 * and an inline listener for exit. The button views are kept so unbind can detach their listeners.
 * unbind also nulls the activity fields and may run only once.
 */
package com.taltator.flitrack.vts.main.parkingmode;

import android.support.v7.widget.AppCompatCheckBox;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.taltator.flitrack.vts.widgets.BaseRecyclerView;
import com.taltator.volca.vts.R;

public class ParkingViolationActivity_ViewBinding implements Unbinder {
  private ParkingViolationActivity target;

  private View viewOnMapButton;

  private View exitButton;

  public ParkingViolationActivity_ViewBinding(ParkingViolationActivity target, View source) {
    this.target = target;

    target.rvViolationObject = Utils.findRequiredViewAsType(source, R.id.rv_violation_object, "field 'rvViolationObject'", BaseRecyclerView.class);
    target.chkSound = Utils.findRequiredViewAsType(source, R.id.chk_sound, "field 'chkSound'", AppCompatCheckBox.class);
    View view;
    // The description string only labels the exception thrown if the view is missing.
    view = Utils.findRequiredView(source, R.id.btn_view_on_map, "method 'onViewClicked'");
    viewOnMapButton = view;
    view.setOnClickListener(new ViolationButtonListener(this, target));
    view = Utils.findRequiredView(source, R.id.btn_exit, "method 'onViewClicked'");
    exitButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // onViewClicked branches on the view id, so both buttons can share it.
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    ParkingViolationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvViolationObject = null;
    target.chkSound = null;

    // Detaching the listeners drops their references to the activity, so the views no longer keep
    // it reachable.
    viewOnMapButton.setOnClickListener(null);
    viewOnMapButton = null;
    exitButton.setOnClickListener(null);
    exitButton = null;
  }
}
