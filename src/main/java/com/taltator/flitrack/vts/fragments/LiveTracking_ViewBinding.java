/*
 * Looks up each required view of the live tracking layout by id, casts it and stores it in
 * LiveTracking's fields. It then installs click listeners on six views that forward to
 * LiveTracking methods. Those six views are also kept in this binding's own fields, so unbind can
 * detach their listeners after clearing LiveTracking's fields. Construction needs an inflated
 * layout containing every id, and unbind may run only once.
 */
package com.taltator.flitrack.vts.fragments;

import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.pengrad.mapscaleview.MapScaleView;
import com.taltator.volca.vts.R;

/**
 * Binds views by id into LiveTracking, and its click methods: both driver numbers call
 * onClickMobile, which tells them apart by view id.
 */
public class LiveTracking_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind, which uses null to detect a second call.
   */
  private LiveTracking target;

  /**
   * The click-bound views are held here because the close, parking and location views have no
   * LiveTracking field, and unbind must still reach them.
   */
  private View tvDriverNo1View;

  private View tvDriverNo2View;

  private View imgSettingView;

  private View closeDriverView;

  private View panelParkingView;

  private View panelLocationView;

  public LiveTracking_ViewBinding(LiveTracking target, View source) {
    this.target = target;

    // Reused for views that need both a field and a listener: each is found once, cast for the
    // field, then given its listener.
    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type; the quoted
    // text names the field in that error.
    target.btnBranch = Utils.findRequiredViewAsType(source, R.id.btn_branch, "field 'btnBranch'", Button.class);
    target.lvBranch = Utils.findRequiredViewAsType(source, R.id.lv_branch, "field 'lvBranch'", ListView.class);
    target.ivAddTrip = Utils.findRequiredViewAsType(source, R.id.iv_add_trip, "field 'ivAddTrip'", ImageView.class);
    target.tvCollectData = Utils.findRequiredViewAsType(source, R.id.tv_collect_data, "field 'tvCollectData'", TextView.class);
    target.tvDriverName = Utils.findRequiredViewAsType(source, R.id.tv_driver_name, "field 'tvDriverName'", TextView.class);
    target.tvPercentage = Utils.findRequiredViewAsType(source, R.id.tv_percentage, "field 'tvPercentage'", TextView.class);
    target.tvVoltage = Utils.findRequiredViewAsType(source, R.id.tv_voltage, "field 'tvVoltage'", TextView.class);
    target.tvPercentagePersonal = Utils.findRequiredViewAsType(source, R.id.tv_percentage_personal, "field 'tvPercentagePersonal'", TextView.class);
    target.tvVoltagePersonal = Utils.findRequiredViewAsType(source, R.id.tv_voltage_personal, "field 'tvVoltagePersonal'", TextView.class);
    target.tvBatteryPercentPersonal = Utils.findRequiredViewAsType(source, R.id.tv_battery_percent_personal, "field 'tvBatteryPercentPersonal'", TextView.class);
    target.tvDeviceTypePersonal = Utils.findRequiredViewAsType(source, R.id.tv_device_type_personal, "field 'tvDeviceTypePersonal'", TextView.class);
    target.tvVehicleLicenceExpire = Utils.findRequiredViewAsType(source, R.id.tv_vehicle_licence_expire, "field 'tvVehicleLicenceExpire'", TextView.class);
    target.imgDriver = Utils.findRequiredViewAsType(source, R.id.img_driver, "field 'imgDriver'", ImageView.class);
    target.driverDataPanel = Utils.findRequiredViewAsType(source, R.id.driver_data_panel, "field 'driverDataPanel'", ViewGroup.class);
    target.toolTipDataPanel = Utils.findRequiredViewAsType(source, R.id.tool_tip_data_panel, "field 'toolTipDataPanel'", ViewGroup.class);
    target.viewPersonalTooltip = Utils.findRequiredViewAsType(source, R.id.view_personal_tooltip, "field 'viewPersonalTooltip'", ViewGroup.class);
    target.viewVtsTooltip = Utils.findRequiredViewAsType(source, R.id.view_vts_tooltip, "field 'viewVtsTooltip'", ViewGroup.class);
    target.panelLicenseDate = Utils.findRequiredViewAsType(source, R.id.panel_license_date, "field 'panelLicenseDate'", ViewGroup.class);
    target.panelMainMap = Utils.findRequiredViewAsType(source, R.id.panel_main_map, "field 'panelMainMap'", ViewGroup.class);
    // The field is declared RelativeLayout, so the view with this id must be a RelativeLayout or a
    // subclass.
    target.panelAlert = Utils.findRequiredViewAsType(source, R.id.panel_alert, "field 'panelAlert'", RelativeLayout.class);
    target.panelPlayBack = Utils.findRequiredViewAsType(source, R.id.panel_play_back, "field 'panelPlayBack'", RelativeLayout.class);
    target.nsvTooltip = Utils.findRequiredViewAsType(source, R.id.nsv_tooltip, "field 'nsvTooltip'", NestedScrollView.class);
    target.mapScaleView = Utils.findRequiredViewAsType(source, R.id.map_scale_view, "field 'mapScaleView'", MapScaleView.class);
    // Fetched as a plain View first, so that the same object receives the listener and is
    // remembered for unbind.
    view = Utils.findRequiredView(source, R.id.tv_driver_no_1, "field 'tvDriverNo1' and method 'onClickMobile'");
    target.tvDriverNo1 = Utils.castView(view, R.id.tv_driver_no_1, "field 'tvDriverNo1'", TextView.class);
    tvDriverNo1View = view;
    view.setOnClickListener(new DriverNumberClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.tv_driver_no_2, "field 'tvDriverNo2' and method 'onClickMobile'");
    target.tvDriverNo2 = Utils.castView(view, R.id.tv_driver_no_2, "field 'tvDriverNo2'", TextView.class);
    tvDriverNo2View = view;
    // A separate listener instance for the second number; both end in onClickMobile, which
    // receives the clicked view.
    view.setOnClickListener(new DriverNumberClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.img_setting, "field 'imgSetting' and method 'onSettingClick'");
    target.imgSetting = Utils.castView(view, R.id.img_setting, "field 'imgSetting'", ImageView.class);
    imgSettingView = view;
    view.setOnClickListener(new SettingClickListener(this, target));
    // These three views have only click methods, so they are found without a cast and stored only
    // in this binding.
    closeDriverView = Utils.findRequiredView(source, R.id.img_close_driver, "method 'onCLicCloseDriverTooltip'");
    closeDriverView.setOnClickListener(new DriverTooltipCloseClickListener(this, target));
    panelParkingView = Utils.findRequiredView(source, R.id.panelParking, "method 'onClickStoppage'");
    panelParkingView.setOnClickListener(new StoppageClickListener(this, target));
    panelLocationView = Utils.findRequiredView(source, R.id.panelLocation, "method 'onClickPanelLocation'");
    panelLocationView.setOnClickListener(new PanelLocationClickListener(this, target));
  }

  @Override
  public void unbind() {
    // A local copy lets the fields be cleared after this.target is nulled, which marks the binding
    // spent before any other work.
    LiveTracking target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, any LiveTracking code that runs will see null in these view fields.
    target.btnBranch = null;
    target.lvBranch = null;
    target.ivAddTrip = null;
    target.tvCollectData = null;
    target.tvDriverName = null;
    target.tvPercentage = null;
    target.tvVoltage = null;
    target.tvPercentagePersonal = null;
    target.tvVoltagePersonal = null;
    target.tvBatteryPercentPersonal = null;
    target.tvDeviceTypePersonal = null;
    target.tvVehicleLicenceExpire = null;
    target.imgDriver = null;
    target.driverDataPanel = null;
    target.toolTipDataPanel = null;
    target.viewPersonalTooltip = null;
    target.viewVtsTooltip = null;
    target.panelLicenseDate = null;
    target.panelMainMap = null;
    target.panelAlert = null;
    target.panelPlayBack = null;
    target.nsvTooltip = null;
    target.mapScaleView = null;
    target.tvDriverNo1 = null;
    target.tvDriverNo2 = null;
    target.imgSetting = null;

    // Listeners are removed through the remembered views, because LiveTracking's fields are
    // already null. The array lists all six click-bound views, so any new click binding must be
    // added here as well.
    for (View view : new View[]{tvDriverNo1View, tvDriverNo2View, imgSettingView, closeDriverView, panelParkingView, panelLocationView}) {
      view.setOnClickListener(null);
    }
    // Dropping the references leaves the spent binding holding no views.
    tvDriverNo1View = null;
    tvDriverNo2View = null;
    imgSettingView = null;
    closeDriverView = null;
    panelParkingView = null;
    panelLocationView = null;
  }
}
