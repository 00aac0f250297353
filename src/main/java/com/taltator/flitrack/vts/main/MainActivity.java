package com.taltator.flitrack.vts.main;

import android.app.Fragment;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import com.taltator.flitrack.vts.fragments.AnsDashboard;
import com.taltator.flitrack.vts.fragments.FindNearBy;
import com.taltator.flitrack.vts.fragments.LiveTracking;
import com.taltator.flitrack.vts.main.parkingmode.ParkingMapActivity;
import com.taltator.flitrack.vts.models.LiveTrackingModel;
import com.taltator.flitrack.vts.widgets.BaseActivity;
import com.taltator.volca.vts.R;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * The app's home after sign-in: shows the dashboard and hosts the screens its menu opens, and the
 * follow window: a second Live Tracking over them that follows one vehicle.
 */
public class MainActivity extends BaseActivity {
    private static MainActivity instance;
    private boolean childFragmentOpen;
    private FollowedVehicle followedVehicle;
    private LiveTracking followWindow;
    private LiveTracking replacedWindow;

    /** The vehicle the follow window follows, with the positions and data collected before. */
    public static class FollowedVehicle {
        public final LiveTrackingModel vehicle;
        public final ArrayList<LiveTrackingModel> positions;
        public final ArrayList<JSONObject> extras;

        FollowedVehicle(LiveTrackingModel vehicle, ArrayList<LiveTrackingModel> positions, ArrayList<JSONObject> extras) {
            this.vehicle = vehicle;
            this.positions = positions;
            this.extras = extras;
        }

        public String getVehicleNo() {
            return vehicle.getVehicleNumber();
        }
    }

    public static MainActivity getInstance() {
        return instance;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        setContentView(R.layout.activity_main);
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction().add(R.id.main_container, new AnsDashboard()).commit();
        }
    }

    /** While a screen of the menu is open, the menu is hidden. */
    public void setChildFragmentOpen(boolean open) {
        childFragmentOpen = open;
        if (!open) {
            setTitle(R.string.app_name);
        }
        invalidateOptionsMenu();
    }

    /** The action bar's up arrow, which goes back. */
    public void setBackButtonVisible(boolean visible) {
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(visible);
        }
    }

    /** The id of the vehicle the follow window follows, "0" when there is none. */
    public String getFollowedVehicleId() {
        return followedVehicle == null ? "0" : String.valueOf(followedVehicle.vehicle.getVehicleId());
    }

    public FollowedVehicle getFollowedVehicle() {
        return followedVehicle;
    }

    /**
     * Opens the follow window on the vehicle, with the positions and data collected for it so far:
     * a new Live Tracking, which starts following once its map is there and then closes the
     * window it replaces.
     */
    public void openFollowWindow(LiveTrackingModel vehicle, String speedUnit, String speed,
                                 ArrayList<LiveTrackingModel> positions, ArrayList<JSONObject> extras) {
        followedVehicle = new FollowedVehicle(vehicle, new ArrayList<>(positions), new ArrayList<>(extras));
        closeFollowWindow();
        replacedWindow = followWindow;
        followWindow = new LiveTracking();
        Bundle arguments = new Bundle();
        arguments.putInt("vehicleId", vehicle.getVehicleId());
        arguments.putString("windowId", String.valueOf(vehicle.getVehicleId()));
        arguments.putBoolean("openFromWindow", true);
        followWindow.setArguments(arguments);
        followWindow.setMenuVisibility(false);
        getFragmentManager().beginTransaction().add(R.id.follow_window_container, followWindow).commit();
        ((TextView) findViewById(R.id.follow_window_title)).setText(vehicle.getVehicleNumber() + "  " + speed + " " + speedUnit);
        findViewById(R.id.follow_window).setVisibility(View.VISIBLE);
    }

    /** Closes the follow window that a newer one replaced. */
    public void closeFollowWindow() {
        if (replacedWindow != null) {
            getFragmentManager().beginTransaction().remove(replacedWindow).commit();
            replacedWindow = null;
        }
    }

    /** Shows the map type the preferences keep on every Live Tracking map. */
    public void onMapTypeChanged() {
        for (Fragment fragment : new Fragment[]{getFragmentManager().findFragmentById(R.id.main_container), followWindow}) {
            Spinner spinner = fragment instanceof LiveTracking && fragment.getView() != null
                    ? fragment.getView().findViewById(R.id.spinnerMapType) : null;
            if (spinner != null && spinner.getSelectedItemPosition() != getAppPreferences().getMapType()) {
                spinner.setSelection(getAppPreferences().getMapType());
            }
        }
    }

    /** While Live Tracking follows a vehicle, back stops that first. */
    @Override
    public void onBackPressed() {
        Fragment current = getFragmentManager().findFragmentById(R.id.main_container);
        if (current instanceof LiveTracking && !((LiveTracking) current).openedFromVehicleStatus
                && (((LiveTracking) current).trackingVehicle || ((LiveTracking) current).followingActive)) {
            ((LiveTracking) current).handleBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        menu.setGroupVisible(R.id.group_main, !childFragmentOpen);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_find_near_by) {
            getFragmentManager().beginTransaction().replace(R.id.main_container, new FindNearBy())
                    .addToBackStack(null).commit();
            return true;
        }
        if (item.getItemId() == R.id.menu_parking_mode) {
            openActivity(ParkingMapActivity.class);
            return true;
        }
        if (item.getItemId() == R.id.menu_live_tracking) {
            getFragmentManager().beginTransaction().replace(R.id.main_container, new LiveTracking())
                    .addToBackStack(null).commit();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
