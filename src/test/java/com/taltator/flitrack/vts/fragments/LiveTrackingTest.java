package com.taltator.flitrack.vts.fragments;

import static com.taltator.flitrack.vts.Waiting.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.support.design.widget.BottomSheetBehavior;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import backend.VtsServer;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.c_2;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.e_2;
import com.google.android.gms.maps.model.g_2;
import com.google.android.gms.maps.model.j;
import com.taltator.flitrack.vts.extra.AppPreferences;
import com.taltator.flitrack.vts.extra.AppUtils;
import com.taltator.flitrack.vts.main.MainActivity;
import com.taltator.flitrack.vts.models.LiveTrackingModel;
import com.taltator.volca.vts.R;

import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
public class LiveTrackingTest {
    private static final int PORT = 8766;
    private final Context app = RuntimeEnvironment.getApplication();
    private final AppPreferences session = AppPreferences.getInstance(app);
    private VtsServer server;
    private MainActivity activity;
    private LiveTracking tracking;

    /** Opens Live Tracking from the menu and taps the cluster of the user's vehicles around Delhi. */
    @Before
    public void openLiveTracking() throws Exception {
        server = VtsServer.start(PORT);
        session.setBaseUrl("http://127.0.0.1:" + PORT + "/vts/demo/");
        session.setUserId("1");
        activity = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        shadowOf(activity).clickMenuItem(R.id.menu_live_tracking);
        shadowOf(Looper.getMainLooper()).idle();
        tracking = (LiveTracking) activity.getFragmentManager().findFragmentById(R.id.main_container);
        // the vehicle with no position lies at (0, 0), far from the cluster of the other four
        waitFor(() -> tracking.googleMap != null && tracking.googleMap.markers.size() == 2);
        assertEquals(List.of("UP 16 JK 7890"), List.copyOf(shown().keySet()));
        for (g_2 marker : tracking.googleMap.markers) {
            if (tracking.clusterRenderer.getClusterItem(marker) == null) {
                tracking.googleMap.click(marker);
            }
        }
        waitFor(() -> shown().size() == 4);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** The vehicles shown one to a marker, by number. */
    private Map<String, g_2> shown() {
        Map<String, g_2> shown = new TreeMap<>();
        for (g_2 marker : tracking.googleMap.markers) {
            LiveTrackingModel vehicle = tracking.clusterRenderer.getClusterItem(marker);
            if (vehicle != null) {
                shown.put(vehicle.getVehicleNumber(), marker);
            }
        }
        return shown;
    }

    private String text(int id) {
        return ((TextView) tracking.getView().findViewById(id)).getText().toString();
    }

    private void click(int id) {
        tracking.getView().findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the vehicle; it is followed, under a marker titled with its id. */
    private g_2 follow(String number) throws Exception {
        tracking.googleMap.click(shown().get(number));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        waitFor(() -> number.equals(text(R.id.tv_vehicle_no)));
        return tracking.followMarker;
    }

    private static void check(ListView list, int position) {
        list.performItemClick(null, position, position);
    }

    private void openFilter() throws Exception {
        shadowOf(activity).clickMenuItem(R.id.menu_filter);
        waitFor(() -> tracking.companyNames.size() == 3);
        assertEquals(List.of("Select all", "Delhi Logistics", "Haryana Transport"), tracking.companyNames);
    }

    @Test
    public void vehiclesShowAsMarkersAndTheRefreshMovesThem() throws Exception {
        assertEquals(List.of("DL 1 AB 1234", "DL 1 CD 5678", "DL 2 EF 9012", "HR 26 GH 3456"), List.copyOf(shown().keySet()));
        assertEquals(new LatLng(28.6139, 77.209), shown().get("DL 1 AB 1234").a());
        assertEquals(90, shown().get("DL 1 CD 5678").rotation, 0);

        server.moveVehicle(101, 28.6200, 77.2150);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(session.getRefreshInterval()));
        waitFor(() -> new LatLng(28.62, 77.215).equals(shown().get("DL 1 AB 1234").a()));
        // it now faces the way it went, north-east
        assertEquals(45, shown().get("DL 1 AB 1234").rotation % 360, 5);
        assertEquals(new LatLng(28.63, 77.22), shown().get("DL 1 CD 5678").a());
    }

    @Test
    public void mapTypeIsKeptAndGeofencesAreDrawn() throws Exception {
        c_2 map = tracking.googleMap;
        assertEquals(1, map.circles.size());
        e_2 office = map.circles.get(0);
        assertEquals("Head office", office.tag);
        assertEquals(new LatLng(28.6315, 77.2167), office.center);
        assertEquals(500, office.radius, 0);
        assertEquals(2, map.polygons.size());
        for (j polygon : map.polygons) {
            assertEquals(4, polygon.points.size());
            if ("Airport".equals(polygon.tag)) {
                for (LatLng corner : polygon.points) {
                    assertEquals(2000, AppUtils.distanceBetween(new LatLng(28.5562, 77.1), corner), 20);
                }
            } else {
                assertEquals("Depot", polygon.tag);
                assertEquals(new LatLng(28.71, 77.11), polygon.points.get(2));
            }
        }

        tracking.mapTypeSpinner.setSelection(2);
        assertEquals(GoogleMap.MAP_TYPE_SATELLITE, map.mapType);
        assertEquals(2, session.getMapType());
        tracking.mapTypeSpinner.setSelection(1);
        assertEquals(GoogleMap.MAP_TYPE_HYBRID, map.mapType);
        assertEquals(1, session.getMapType());
    }

    @Test
    public void tooltipSettingsHideTheGeofences() throws Exception {
        click(R.id.img_setting);
        assertTrue(tracking.playbackSettingDialog.isShowing());
        assertTrue(tracking.geofenceCheck.isChecked());
        tracking.geofenceCheck.setChecked(false);
        tracking.batteryPercentCheck.setChecked(true);
        tracking.playbackSettingDialog.findViewById(R.id.btn_positive).performClick();
        waitFor(() -> !session.isGeofenceVisible() && session.isBatteryPercentVisible());
        assertFalse(session.isBatteryVoltageVisible());
        assertFalse(tracking.googleMap.circles.get(0).visible);
        for (j polygon : tracking.googleMap.polygons) {
            assertFalse(polygon.visible);
        }
        assertFalse(tracking.playbackSettingDialog.isShowing());
    }

    @Test
    public void tappingAVehicleShowsItsTooltip() throws Exception {
        app.getSharedPreferences("vts_preferences", Context.MODE_PRIVATE).edit().putString("date_format", "dd/MM/yyyy").commit();
        session.setTimeFormat("hh:mm a");
        g_2 followed = follow("DL 1 AB 1234");
        assertEquals("101", followed.c());
        tracking.googleMap.click(followed);
        View sheet = tracking.getView().findViewById(R.id.sheet_tootltip);
        assertEquals(BottomSheetBehavior.STATE_EXPANDED, BottomSheetBehavior.from(sheet).c());
        assertEquals("14/03/2024", text(R.id.tv_date));
        assertEquals("10:15 AM", text(R.id.tv_time));
        assertEquals("Connaught Place, New Delhi", text(R.id.ttLocation));
        assertEquals("42 km/h", text(R.id.ttSpeed));
        assertEquals("76 km/h", text(R.id.tv_max_value));

        ViewGroup ports = tracking.getView().findViewById(R.id.panel_ports);
        int[] colours = {R.color.port_on, R.color.port_on, R.color.port_on, R.color.port_off, R.color.port_unknown};
        for (int i = 0; i < ports.getChildCount(); i++) {
            TextView port = (TextView) ports.getChildAt(i);
            assertEquals(List.of("IGNITION", "POWER", "GPS", "AC", "DOOR").get(i), port.getText().toString());
            GradientDrawable icon = (GradientDrawable) port.getCompoundDrawables()[1];
            assertEquals(app.getColor(colours[i]), icon.getColor().getDefaultColor());
        }
        assertEquals(5, ports.getChildCount());
    }

    @Test
    public void filterKeepsOnlyTheChosenVehicles() throws Exception {
        openFilter();
        click(R.id.btnGroup);
        assertEquals(app.getString(R.string.please_select_company), ShadowToast.getTextOfLatestToast());
        click(R.id.btnCompany);
        check(tracking.companyList, 1);
        click(R.id.btn_branch);
        waitFor(() -> tracking.branchNames.equals(List.of("Select all", "Delhi Central", "Delhi North")));
        check(tracking.lvBranch, 1);
        click(R.id.btnGroup);
        waitFor(() -> tracking.groupNames.equals(List.of("Select all", "Cars", "Trucks")));
        check(tracking.groupList, 0);
        assertTrue(tracking.groupList.isItemChecked(2));
        click(R.id.btnVehicle);
        waitFor(() -> tracking.vehicleNames.equals(List.of("Select all", "DL 1 AB 1234", "DL 1 CD 5678")));
        check(tracking.vehicleList, 1);
        check(tracking.vehicleList, 2);
        assertTrue(tracking.vehicleList.isItemChecked(0));
        click(R.id.btnDone);
        waitFor(() -> List.copyOf(shown().keySet()).equals(List.of("DL 1 AB 1234", "DL 1 CD 5678")));
        assertEquals(View.GONE, tracking.filterPanel.getVisibility());

        // the next refresh keeps to the filter
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(session.getRefreshInterval()));
        assertFalse(tracking.ready);
        waitFor(() -> tracking.ready);
        assertEquals(List.of("DL 1 AB 1234", "DL 1 CD 5678"), List.copyOf(shown().keySet()));
    }

    /** Done with a company alone, then with one vehicle, which is also selected. */
    @Test
    public void filterByCompanyOnlyOrOneVehicle() throws Exception {
        openFilter();
        click(R.id.btnCompany);
        check(tracking.companyList, 2);
        click(R.id.btnDone);
        waitFor(() -> List.copyOf(shown().keySet()).equals(List.of("HR 26 GH 3456", "UP 16 JK 7890")));
        assertEquals(View.GONE, tracking.filterPanel.getVisibility());

        openFilter();
        click(R.id.btnVehicle);
        waitFor(() -> tracking.vehicleNames.equals(List.of("Select all", "HR 26 GH 3456", "UP 16 JK 7890")));
        check(tracking.vehicleList, 1);
        click(R.id.btnDone);
        waitFor(() -> "HR 26 GH 3456".equals(text(R.id.tv_vehicle_no)));
        assertEquals(List.of("HR 26 GH 3456"), List.copyOf(shown().keySet()));
        assertEquals(View.GONE, tracking.filterPanel.getVisibility());
    }

    @Test
    public void followWindowUnfollowAndBack() throws Exception {
        follow("DL 1 AB 1234");
        assertEquals(View.VISIBLE, tracking.getView().findViewById(R.id.panel_window).getVisibility());
        click(R.id.panel_window);
        assertEquals("101", activity.getFollowedVehicleId());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.follow_window).getVisibility());
        LiveTracking window = (LiveTracking) activity.getFragmentManager().findFragmentById(R.id.follow_window_container);
        waitFor(() -> window.trackingVehicle && "DL 1 AB 1234".equals(((TextView) window.getView().findViewById(R.id.tv_vehicle_no)).getText().toString()));
        assertEquals("101", window.currentVehicleId);
        assertEquals(View.GONE, window.getView().findViewById(R.id.panel_window).getVisibility());
        assertFalse(tracking.trackingVehicle);

        follow("DL 1 CD 5678");
        click(R.id.panel_window);
        AlertDialog unfollow = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("DL 1 AB 1234", shadowOf(unfollow).getTitle().toString());
        unfollow.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("102", activity.getFollowedVehicleId());
        LiveTracking next = (LiveTracking) activity.getFragmentManager().findFragmentById(R.id.follow_window_container);
        waitFor(() -> next != window && next.trackingVehicle && window.getView() == null);

        follow("DL 1 AB 1234");
        activity.onBackPressed();
        assertFalse(tracking.trackingVehicle);
        assertNull(tracking.followMarker);
        assertTrue(activity.getFragmentManager().findFragmentById(R.id.main_container) instanceof LiveTracking);
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.getFragmentManager().findFragmentById(R.id.main_container) instanceof AnsDashboard);
    }
}
