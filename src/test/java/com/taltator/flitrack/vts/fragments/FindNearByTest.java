/*
 * Robolectric tests that open the find-nearby fragment in the main activity and drive it against a
 * local VtsServer. Each setup starts the server on its default port and points the session's base
 * URL at it as user 1. It then builds the activity, opens the fragment from the menu and waits
 * until the map exists and the vehicle adapter holds five entries; teardown stops the server
 * again. The pick helper narrows the search field to one vehicle and selects it. markerTitles
 * turns the map's markers into a sorted list of names that the assertions compare.
 */
package com.taltator.flitrack.vts.fragments;

import static com.taltator.flitrack.vts.Waiting.drain;
import static com.taltator.flitrack.vts.Waiting.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageButton;
import android.widget.TextView;

import backend.VtsServer;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.e_2;
import com.google.android.gms.maps.model.g_2;
import com.taltator.flitrack.vts.extra.AppPreferences;
import com.taltator.flitrack.vts.extra.AppUtils;
import com.taltator.flitrack.vts.main.MainActivity;
import com.taltator.flitrack.vts.models.FindNearByBean;
import com.taltator.flitrack.vts.models.LiveTrackingModel;
import com.taltator.flitrack.vts.reports.AlertReport;
import com.taltator.volca.vts.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FindNearByTest {
    private final Context app = RuntimeEnvironment.getApplication();
    private VtsServer server;
    private MainActivity activity;
    private FindNearBy nearBy;

    @Before
    public void openFindNearBy() throws Exception {
        // Every test starts a fresh server on the same port, so stopServer must stop it before the
        // next setup runs.
        server = VtsServer.start(VtsServer.DEFAULT_PORT);
        AppPreferences session = AppPreferences.getInstance(app);
        // Set before the activity is built, so the fragment's first requests already go to the
        // local server.
        session.setBaseUrl("http://127.0.0.1:" + VtsServer.DEFAULT_PORT + "/vts/demo/");
        session.setUserId("1");
        activity = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        shadowOf(activity).clickMenuItem(R.id.menu_find_near_by);
        // The menu click commits the fragment through the main looper; without idling,
        // findFragmentById would not find it yet.
        shadowOf(Looper.getMainLooper()).idle();
        nearBy = (FindNearBy) activity.getFragmentManager().findFragmentById(R.id.main_container);
        // Five is the full vehicle list; pick relies on it having loaded before it narrows the
        // list to one.
        waitFor(() -> nearBy.map != null && nearBy.vehicleAdapter.getCount() == 5);
    }

    @After
    public void stopServer() throws Exception {
        server.stop();
        drain();
    }

    /** Types into the search field and picks the first vehicle offered. */
    private void pick(String typed) throws Exception {
        android.widget.AutoCompleteTextView field = nearBy.searchViewToolbar.findViewById(R.id.search_src_text);
        field.setText(typed);
        // Position 0 is the wanted vehicle only once the filter leaves exactly one entry; for
        // example "ab 12" leaves just DL 1 AB 1234.
        waitFor(() -> nearBy.vehicleAdapter.getCount() == 1);
        // The listener is called with a null parent and view, so this relies on it reading only
        // the position.
        field.getOnItemClickListener().onItemClick(null, null, 0, 0);
    }

    private List<String> markerTitles() {
        List<String> labels = new ArrayList<>();
        // Each marker is mapped back to its cluster item: vehicles are named by their number,
        // points of interest by their data, which is then a plain string.
        for (g_2 marker : nearBy.map.markers) {
            FindNearByBean bean = nearBy.clusterRenderer.getClusterItem(marker);
            labels.add(bean.getType() == FindNearByBean.TYPE_VEHICLE
                    ? ((LiveTrackingModel) bean.getData()).getVehicleNumber() : (String) bean.getData());
        }
        labels.sort(null);
        return labels;
    }

    @Test
    public void nearbyVehiclesAndPoisAppearWithinTheRadius() throws Exception {
        assertEquals(app.getString(R.string.near_by_vehicle), activity.getTitle().toString());
        // In vehicle mode the selected vehicle and one other lie within the default 5000 m, and
        // the single circle is centred on the selected vehicle.
        pick("ab 12");
        waitFor(() -> nearBy.map.markers.size() == 2);
        assertEquals(List.of("DL 1 AB 1234", "DL 1 CD 5678"), markerTitles());
        assertEquals(1, nearBy.map.circles.size());
        e_2 circle = nearBy.map.circles.get(0);
        assertEquals(5000, circle.radius, 0);
        LatLng selected = new LatLng(28.6139, 77.2090);
        assertEquals(selected, circle.center);
        assertTrue(AppUtils.distanceBetween(selected, nearBy.map.b().a) < 100);
        assertEquals(12, nearBy.map.b().b, 1);

        // Switching to points of interest keeps the selected vehicle's marker and swaps the other
        // vehicles for the points inside the radius.
        activity.findViewById(R.id.rb_poi).performClick();
        waitFor(() -> markerTitles().contains("India Gate"));
        assertEquals(List.of("DL 1 AB 1234", "India Gate"), markerTitles());

        // Each plus or minus tap moves the radius by 1000 m, here from 5000 to 6000; the label
        // changes at once, while markers and circle follow the reload, which brings Red Fort
        // inside.
        activity.findViewById(R.id.img_plus).performClick();
        assertEquals("6000 " + app.getString(R.string.meter), nearBy.tvRadius.getText().toString());
        waitFor(() -> markerTitles().contains("Red Fort"));
        assertEquals(6000, nearBy.map.circles.get(0).radius, 0);
        activity.findViewById(R.id.img_minus).performClick();
        assertEquals("5000 " + app.getString(R.string.meter), nearBy.tvRadius.getText().toString());
        // The circle is redrawn after the reload, so both its count and its radius are waited on
        // before the markers are compared.
        waitFor(() -> nearBy.map.circles.size() == 1 && nearBy.map.circles.get(0).radius == 5000);
        assertEquals(List.of("DL 1 AB 1234", "India Gate"), markerTitles());

        // setProgress does not fire the seek bar's stop-tracking callback, so it is called by hand
        // to apply the maximum; the last of the five circles then has a 500000 m radius.
        nearBy.sbRadius.setProgress(nearBy.sbRadius.getMax());
        nearBy.onStopTrackingTouch(nearBy.sbRadius);
        waitFor(() -> nearBy.map.circles.size() == 5);
        assertEquals(500000, nearBy.map.circles.get(4).radius, 0);
    }

    @Test
    public void tappingAResultTogglesItsRoute() throws Exception {
        pick("ab 12");
        waitFor(() -> nearBy.map.markers.size() == 2);
        activity.findViewById(R.id.rb_poi).performClick();
        waitFor(() -> markerTitles().contains("India Gate"));
        // Keeps the last marker whose cluster item's data is the string India Gate; if none
        // matched, the click below gets null.
        g_2 indiaGate = null;
        for (g_2 marker : nearBy.map.markers) {
            if ("India Gate".equals(nearBy.clusterRenderer.getClusterItem(marker).getData())) {
                indiaGate = marker;
            }
        }
        // Tapping the point draws a route that starts at the selected vehicle's coordinates, and
        // the info window shows that route's distance and duration.
        nearBy.map.click(indiaGate);
        waitFor(() -> nearBy.map.polylines.size() == 1);
        List<LatLng> route = nearBy.map.polylines.get(0).points;
        assertEquals(new LatLng(28.6139, 77.2090), route.get(0));
        assertEquals(indiaGate.a(), route.get(route.size() - 1));
        View window = nearBy.map.infoWindow;
        assertEquals("2.0 km", ((TextView) window.findViewById(R.id.tv_route_distance)).getText().toString());
        assertEquals("3 mins", ((TextView) window.findViewById(R.id.tv_route_duration)).getText().toString());

        // A second tap on the same marker toggles the route, so the polyline's c() must now be
        // false.
        nearBy.map.click(indiaGate);
        assertFalse(nearBy.map.polylines.get(0).c());

        InputMethodManager keyboard = activity.getSystemService(InputMethodManager.class);
        // A tap on the map away from any marker must hide the keyboard left open by the search
        // field.
        keyboard.showSoftInput(nearBy.searchViewToolbar.findViewById(R.id.search_src_text), 0);
        nearBy.map.click(indiaGate.a());
        assertFalse(shadowOf(keyboard).isSoftInputVisible());
    }

    @Test
    public void vehicleWithoutPositionOrNetworkIsRefused() throws Exception {
        // "jk 78" selects the vehicle that has no position: an alert dialog is shown and nothing
        // is drawn.
        pick("jk 78");
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertTrue(nearBy.map.markers.isEmpty());

        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the selection is refused with the no-internet toast before
        // anything is drawn.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        pick("cd 56");
        assertEquals(app.getString(R.string.no_internet), ShadowToast.getTextOfLatestToast());
        assertTrue(nearBy.map.markers.isEmpty());
    }

    @Test
    public void backClosesFindNearByAndTheDashboardAlertOpensTheReport() throws Exception {
        ViewGroup toolbar = activity.findViewById(R.id.toolbar);
        // Clicks every image button in the toolbar; one of them must take the activity back to the
        // dashboard without finishing it.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.getFragmentManager().findFragmentById(R.id.main_container) instanceof AnsDashboard);
        assertEquals(app.getString(R.string.app_name), activity.getTitle().toString());
        assertFalse(activity.isFinishing());

        activity.findViewById(R.id.panel_alert).performClick();
        assertEquals(AlertReport.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
