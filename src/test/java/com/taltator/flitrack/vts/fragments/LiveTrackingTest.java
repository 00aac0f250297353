/*
 * Robolectric tests of the live-tracking fragment, run at a fixed screen size against a local
 * VtsServer and a WebServiceAsmx server that records the commands it receives. Setup signs in user
 * 1, enables two feature flags, builds the main activity and calls open. open shows Live Tracking
 * from the menu and taps the cluster marker until four vehicles have markers of their own. Tests
 * then follow vehicles and work the tooltip, filter and settings, mostly by clicking views and
 * then idling the main looper or waiting for a condition, since answers arrive asynchronously.
 * Teardown clears the static feature flags and stops both servers, so neither flags nor ports
 * carry into the next test.
 */
package com.taltator.flitrack.vts.fragments;

import static com.taltator.flitrack.vts.Waiting.drain;
import static com.taltator.flitrack.vts.Waiting.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.support.design.widget.BottomSheetBehavior;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import backend.VtsServer;
import backend.WebServiceAsmx;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.e_2;
import com.google.android.gms.maps.model.g_2;
import com.google.android.gms.maps.model.j;
import com.google.gson.JsonObject;
import com.taltator.flitrack.vts.extra.AppPreferences;
import com.taltator.flitrack.vts.extra.AppUtils;
import com.taltator.flitrack.vts.extra.FeatureFlags;
import com.taltator.flitrack.vts.main.AdvancePlayBack;
import com.taltator.flitrack.vts.main.DriverActivity;
import com.taltator.flitrack.vts.main.ImmobilizeActivity;
import com.taltator.flitrack.vts.main.MainActivity;
import com.taltator.flitrack.vts.main.RoutInfoReportsActivity;
import com.taltator.flitrack.vts.models.LiveTrackingModel;
import com.taltator.flitrack.vts.reports.AlertReport;
import com.taltator.volca.vts.R;

import java.time.Duration;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The qualifiers fix the screen at 411 by 891 dp and xhdpi density, so every run lays the screen
 * out at the same size.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
public class LiveTrackingTest {
    /**
     * The expected share links below embed this port, so changing it means changing them too.
     */
    private static final int PORT = 8766;
    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * The app's preference singleton: tests write settings through it before acting and read saved
     * ones back afterwards.
     */
    private final AppPreferences session = AppPreferences.getInstance(app);
    private VtsServer server;
    private WebServiceAsmx soap;
    private MainActivity activity;
    private LiveTracking tracking;

    /** Signs user 1 in, with the alert panel and stoppage report enabled, and opens Live Tracking. */
    @Before
    public void openLiveTracking() throws Exception {
        server = VtsServer.start(PORT);
        // Given the VtsServer; the immobilizer tests read the commands it records, in order, from
        // soap.commands.
        soap = WebServiceAsmx.start(WebServiceAsmx.PORT, server);
        session.setBaseUrl("http://127.0.0.1:" + PORT + "/vts/demo/");
        session.setServerHost("127.0.0.1");
        session.setUserId("1");
        // The flags live in a static set that outlives each test, so stopServer clears them;
        // tooltipButtonsOpenTheirScreens removes and re-adds 1217 to gate the parking panel.
        FeatureFlags.enabledFeatures.addAll(List.of("1212", "1217"));
        activity = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        open();
    }

    /** Opens Live Tracking from the menu and taps the cluster of the user's vehicles around Delhi. */
    private void open() throws Exception {
        shadowOf(activity).clickMenuItem(R.id.menu_live_tracking);
        shadowOf(Looper.getMainLooper()).idle();
        tracking = (LiveTracking) activity.getFragmentManager().findFragmentById(R.id.main_container);
        // the vehicle with no position lies at (0, 0), far from the cluster of the other four
        waitFor(() -> tracking.googleMap != null && tracking.googleMap.markers.size() == 2);
        // Before the tap, only the vehicle with no position has a marker of its own; shown skips
        // the cluster marker.
        assertEquals(List.of("UP 16 JK 7890"), List.copyOf(shown().keySet()));
        // The marker with no cluster item is the cluster; after tapping it, four vehicles have
        // markers of their own.
        for (g_2 marker : tracking.googleMap.markers) {
            if (tracking.clusterRenderer.getClusterItem(marker) == null) {
                tracking.googleMap.click(marker);
            }
        }
        waitFor(() -> shown().size() == 4);
    }

    @After
    public void stopServer() throws Exception {
        // Clears the static flags first, then stops the SOAP server before the VtsServer it was
        // given.
        FeatureFlags.enabledFeatures.clear();
        soap.stop();
        server.stop();
        drain();
    }

    /** Back on the dashboard, reopens Live Tracking as the flavour's build, whose package Activation keeps. */
    private void reopenAs(String packageName) throws Exception {
        // Saved before going back, so the Live Tracking opened again reads the new package name.
        session.savePackageName(packageName);
        // Back from Live Tracking leads to the dashboard, from where open uses the menu again.
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        open();
    }

    /** The vehicles shown one to a marker, by number. */
    private Map<String, g_2> shown() {
        // A TreeMap keeps the numbers sorted, so keySet can be compared with a sorted list;
        // cluster markers have no item and are left out, and a second marker with the same number
        // would replace the first.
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
        // Idles so that work the click posts to the main looper has run before the test checks the
        // screen.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the vehicle; it is followed, under a marker titled with its id. */
    private g_2 follow(String number) throws Exception {
        tracking.googleMap.click(shown().get(number));
        // Runs work the tap posts up to 300 ms ahead, then waits for the tooltip to name the
        // vehicle; the marker returned is whatever followMarker holds at that moment.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        waitFor(() -> number.equals(text(R.id.tv_vehicle_no)));
        return tracking.followMarker;
    }

    /** The latest toast the click shows, or null. */
    private static String toastOn(View view) {
        // Reset first, so a toast left from an earlier step is not mistaken for this click's; null
        // means the click showed none.
        ShadowToast.reset();
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowToast.getTextOfLatestToast();
    }

    /** The next screen started, which must be that one, registered in the manifest. */
    private Intent started(Class<?> screen) {
        // Takes the next started intent off the queue, so successive calls must follow the order
        // the screens were started; the resolve check fails for an activity the manifest does not
        // declare.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        assertNotNull(app.getPackageManager().resolveActivity(intent, 0));
        return intent;
    }

    private static int icon(TextView view) {
        // Index 1 of getCompoundDrawables is the top drawable; the shadow reports the resource it
        // was built from.
        return shadowOf(view.getCompoundDrawables()[1]).getCreatedFromResId();
    }

    private static void check(ListView list, int position) {
        // Clicks the row with a null view, using the position as its id; on the filter lists this
        // toggles the row's check.
        list.performItemClick(null, position, position);
    }

    private void openFilter() throws Exception {
        shadowOf(activity).clickMenuItem(R.id.menu_filter);
        // Waits for the company list to load; entry 0 is Select all, so the company indexes the
        // tests use start at 1.
        waitFor(() -> tracking.companyNames.size() == 3);
        assertEquals(List.of("Select all", "Delhi Logistics", "Haryana Transport"), tracking.companyNames);
    }

    @Test
    public void vehiclesShowAsMarkersAndTheRefreshMovesThem() throws Exception {
        // The four vehicles around Delhi, sorted by number; the one with no position is no longer
        // among them.
        assertEquals(List.of("DL 1 AB 1234", "DL 1 CD 5678", "DL 2 EF 9012", "HR 26 GH 3456"), List.copyOf(shown().keySet()));
        assertEquals(new LatLng(28.6139, 77.209), shown().get("DL 1 AB 1234").a());
        assertEquals(90, shown().get("DL 1 CD 5678").rotation, 0);

        // Vehicle 101 is DL 1 AB 1234; advancing the main looper by the refresh interval lets the
        // periodic refresh fetch its new position.
        server.moveVehicle(101, 28.6200, 77.2150);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(session.getRefreshInterval()));
        waitFor(() -> new LatLng(28.62, 77.215).equals(shown().get("DL 1 AB 1234").a()));
        assertEquals(new LatLng(28.63, 77.22), shown().get("DL 1 CD 5678").a());
    }

    @Test
    public void mapTypeIsKeptAndGeofencesAreDrawn() throws Exception {
        GoogleMap map = tracking.googleMap;
        // One 500 m circular fence and two four-cornered polygons are drawn when the map opens.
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
                    // Every Airport corner must lie 2000 m, give or take 20 m, from the one point,
                    // so that polygon is checked by distance rather than by exact corners.
                    assertEquals(2000, AppUtils.distanceBetween(new LatLng(28.5562, 77.1), corner), 20);
                }
            } else {
                assertEquals("Depot", polygon.tag);
                assertEquals(new LatLng(28.71, 77.11), polygon.points.get(2));
            }
        }

        // Spinner position 2 selects the satellite map type, and the position itself is what the
        // session stores.
        tracking.mapTypeSpinner.setSelection(2);
        assertEquals(GoogleMap.MAP_TYPE_SATELLITE, map.mapType);
        assertEquals(2, session.getMapType());
    }

    @Test
    public void tooltipSettingsHideAndShowTheGeofences() throws Exception {
        click(R.id.img_setting);
        assertTrue(tracking.playbackSettingDialog.isShowing());
        assertTrue(tracking.geofenceCheck.isChecked());
        // Unchecking geofences, checking battery percent and pressing the positive button must
        // save both to the session and to the user's record on the server, hide every fence and
        // close the dialog; battery voltage stays off.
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
        JsonObject user = server.data.getAsJsonArray("users").get(0).getAsJsonObject();
        assertEquals(List.of(false, true, false), Stream.of("geofence", "batteryPercent", "batteryVoltage").map(name -> user.get(name).getAsBoolean()).toList());
    }

    @Test
    public void tappingAVehicleShowsItsTooltip() throws Exception {
        // The date format is written straight into the preference file, while the time format goes
        // through the session; both shape the tooltip's date and time text.
        app.getSharedPreferences("vts_preferences", Context.MODE_PRIVATE).edit().putString("date_format", "dd/MM/yyyy").commit();
        session.setTimeFormat("hh:mm a");
        g_2 followed = follow("DL 1 AB 1234");
        // The followed marker's c() must give the vehicle's id, here 101.
        assertEquals("101", followed.c());
        // Tapping the followed marker expands the tooltip sheet.
        tracking.googleMap.click(followed);
        View sheet = tracking.getView().findViewById(R.id.sheet_tootltip);
        assertEquals(BottomSheetBehavior.STATE_EXPANDED, BottomSheetBehavior.from(sheet).getState());
        assertEquals("14/03/2024", text(R.id.tv_date));
        assertEquals("10:15 AM", text(R.id.tv_time));
        assertEquals("Connaught Place, New Delhi", text(R.id.ttLocation));
        assertEquals("42 km/h", text(R.id.ttSpeed));
        assertEquals("76 km/h", text(R.id.tv_max_value));

        ViewGroup ports = tracking.getView().findViewById(R.id.panel_ports);
        // Expected colours for the five ports, in the order the panel lists them: three on, one
        // off and one unknown.
        int[] colours = {R.color.port_on, R.color.port_on, R.color.port_on, R.color.port_off, R.color.port_unknown};
        for (int i = 0; i < ports.getChildCount(); i++) {
            TextView port = (TextView) ports.getChildAt(i);
            assertEquals(List.of("IGNITION", "POWER", "GPS", "AC", "DOOR").get(i), port.getText().toString());
            GradientDrawable icon = (GradientDrawable) port.getCompoundDrawables()[1];
            assertEquals(app.getColor(colours[i]), icon.getColor().getDefaultColor());
        }
        assertEquals(5, ports.getChildCount());

        // A tap on the map away from the marker takes the sheet out of its expanded state.
        tracking.googleMap.click(new LatLng(28.5, 77.0));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(BottomSheetBehavior.STATE_EXPANDED == BottomSheetBehavior.from(sheet).getState());
        // The location is changed on the server, and tapping the info window must fetch the
        // tooltip again to show it.
        server.data.getAsJsonArray("vehicles").get(0).getAsJsonObject().addProperty("LOCATION", "India Gate, New Delhi");
        tracking.googleMap.clickInfoWindow(followed);
        waitFor(() -> "India Gate, New Delhi".equals(text(R.id.ttLocation)));
    }

    @Test
    public void filterKeepsOnlyTheChosenVehicles() throws Exception {
        openFilter();
        click(R.id.btnGroup);
        // Groups cannot be opened before a company is chosen.
        assertEquals(app.getString(R.string.please_select_company), ShadowToast.getTextOfLatestToast());
        click(R.id.btnCompany);
        // Index 1 is the first company after Select all; branches and groups then load for it.
        check(tracking.companyList, 1);
        click(R.id.btn_branch);
        waitFor(() -> tracking.branchNames.equals(List.of("Select all", "Delhi Central", "Delhi North")));
        check(tracking.lvBranch, 1);
        click(R.id.btnGroup);
        waitFor(() -> tracking.groupNames.equals(List.of("Select all", "Cars", "Trucks")));
        // Checking Select all at index 0 also checks the other rows, as the check on row 2
        // confirms.
        check(tracking.groupList, 0);
        assertTrue(tracking.groupList.isItemChecked(2));
        click(R.id.btnVehicle);
        waitFor(() -> tracking.vehicleNames.equals(List.of("Select all", "DL 1 AB 1234", "DL 1 CD 5678")));
        // Checking each vehicle by hand also checks Select all once every vehicle is chosen.
        check(tracking.vehicleList, 1);
        check(tracking.vehicleList, 2);
        assertTrue(tracking.vehicleList.isItemChecked(0));
        click(R.id.btnDone);
        // Done applies the filter: only the two chosen vehicles keep markers, and the panel hides.
        waitFor(() -> List.copyOf(shown().keySet()).equals(List.of("DL 1 AB 1234", "DL 1 CD 5678")));
        assertEquals(View.GONE, tracking.filterPanel.getVisibility());

        // the next refresh, which moves DL 1 AB 1234, keeps to the filter
        server.moveVehicle(101, 28.6200, 77.2150);
        waitFor(() -> {
            // the refresh timer may start only after the last answer: time goes on until it runs
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(session.getRefreshInterval()));
            return shown().containsKey("DL 1 AB 1234") && new LatLng(28.62, 77.215).equals(shown().get("DL 1 AB 1234").a());
        });
        assertEquals(List.of("DL 1 AB 1234", "DL 1 CD 5678"), List.copyOf(shown().keySet()));
    }

    /** Done with a company alone, then with one vehicle, which is also selected. */
    @Test
    public void filterByCompanyOnlyOrOneVehicle() throws Exception {
        openFilter();
        click(R.id.btnCompany);
        // Index 2 is the second company; Done with no branch, group or vehicle keeps all its
        // vehicles, including the one with no position.
        check(tracking.companyList, 2);
        click(R.id.btnDone);
        waitFor(() -> List.copyOf(shown().keySet()).equals(List.of("HR 26 GH 3456", "UP 16 JK 7890")));
        assertEquals(View.GONE, tracking.filterPanel.getVisibility());

        openFilter();
        click(R.id.btnVehicle);
        waitFor(() -> tracking.vehicleNames.equals(List.of("Select all", "HR 26 GH 3456", "UP 16 JK 7890")));
        check(tracking.vehicleList, 1);
        click(R.id.btnDone);
        // Choosing a single vehicle also follows it, so its number appears in the tooltip.
        waitFor(() -> "HR 26 GH 3456".equals(text(R.id.tv_vehicle_no)));
        assertEquals(List.of("HR 26 GH 3456"), List.copyOf(shown().keySet()));
        assertEquals(View.GONE, tracking.filterPanel.getVisibility());
    }

    @Test
    public void followWindowUnfollowAndBack() throws Exception {
        follow("DL 1 AB 1234");
        assertEquals(View.VISIBLE, tracking.getView().findViewById(R.id.panel_window).getVisibility());
        // The window panel stores the followed id on the activity and opens a second LiveTracking
        // in the follow window, which tracks the vehicle while this one stops.
        click(R.id.panel_window);
        assertEquals("101", activity.getFollowedVehicleId());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.follow_window).getVisibility());
        LiveTracking window = (LiveTracking) activity.getFragmentManager().findFragmentById(R.id.follow_window_container);
        waitFor(() -> window.trackingVehicle && "DL 1 AB 1234".equals(((TextView) window.getView().findViewById(R.id.tv_vehicle_no)).getText().toString()));
        assertEquals("101", window.currentVehicleId);
        // The fragment inside the window hides its own window panel.
        assertEquals(View.GONE, window.getView().findViewById(R.id.panel_window).getVisibility());
        assertFalse(tracking.trackingVehicle);

        follow("DL 1 CD 5678");
        // With a vehicle already in the window, the panel first asks to unfollow it, titling the
        // dialog with that vehicle's number.
        click(R.id.panel_window);
        AlertDialog unfollow = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("DL 1 AB 1234", shadowOf(unfollow).getTitle().toString());
        unfollow.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("102", activity.getFollowedVehicleId());
        LiveTracking next = (LiveTracking) activity.getFragmentManager().findFragmentById(R.id.follow_window_container);
        // Confirming replaces the window's fragment with a new one for 102 and destroys the old
        // one's view.
        waitFor(() -> next != window && next.trackingVehicle && window.getView() == null);

        follow("DL 1 AB 1234");
        // The first back only stops following and keeps Live Tracking; the second returns to the
        // dashboard.
        activity.onBackPressed();
        assertFalse(tracking.trackingVehicle);
        assertNull(tracking.followMarker);
        assertTrue(activity.getFragmentManager().findFragmentById(R.id.main_container) instanceof LiveTracking);
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.getFragmentManager().findFragmentById(R.id.main_container) instanceof AnsDashboard);
    }

    @Test
    public void shareLocationChecksTheInputSendsAndShares() throws Exception {
        follow("DL 1 AB 1234");
        click(R.id.panel_share);
        Dialog share = ShadowDialog.getLatestDialog();
        assertTrue(share.isShowing());
        EditText email = share.findViewById(R.id.ed_email);
        EditText mobile = share.findViewById(R.id.ed_mobile_number);
        Button send = share.findViewById(R.id.tv_send);
        // This address is refused with the invalid e-mail toast before anything is sent.
        email.setText("fleet@example");
        assertEquals(app.getString(R.string.enter_valid_email), toastOn(send));
        email.setText("");
        // Numbers must have 10 to 15 digits: these 9 digits are refused, and the 15 below are
        // accepted.
        mobile.setText("981001234");
        assertEquals(app.getString(R.string.mobile_number_must_be_between_10_to_15), toastOn(send));
        mobile.setText("981001234567890");
        ((Spinner) share.findViewById(R.id.spiner_Validity)).setSelection(1);
        // Validity position 1 puts 6 Hours in the link; the answer fills the link, reports how it
        // was sent and turns the send button into a share button.
        send.performClick();
        TextView link = share.findViewById(R.id.tv_share_link);
        waitFor(() -> link.length() > 0);
        assertEquals("http://127.0.0.1:8766/share?vehicleId=101&location=28.6139,77.209&validity=6+Hours", link.getText().toString());
        TextView sent = share.findViewById(R.id.tv_email_sms_msg);
        assertEquals("Sent by SMS to 981001234567890", sent.getText().toString());
        assertEquals(app.getString(R.string.share), send.getText().toString());

        send.performClick();
        assertFalse(share.isShowing());
        // The second press no longer sends: it closes the dialog and starts a chooser whose text
        // names the vehicle, the date and time as dd-MM-yyyy HH:mm, the location and the link.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        String text = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        // The link is quoted because its ? and . would otherwise act as regular-expression syntax.
        assertTrue(text, text.matches(app.getString(R.string.vehicle_number) + " : DL 1 AB 1234\n"
                + app.getString(R.string.date_time) + " : \\d\\d-\\d\\d-\\d{4} \\d\\d:\\d\\d\n"
                + app.getString(R.string.location) + " : Connaught Place, New Delhi\nTrack your vehicle : " + Pattern.quote(link.getText().toString())));

        // The views found in the first dialog are used again, so this relies on the share panel
        // showing that same dialog; validity is back at 1 Hour, and both SMS and e-mail are sent.
        click(R.id.panel_share);
        email.setText("fleet@example.com");
        mobile.setText("9810012345");
        send.performClick();
        waitFor(() -> link.getText().toString().equals("http://127.0.0.1:8766/share?vehicleId=101&location=28.6139,77.209&validity=1+Hour"));
        assertEquals("Sent by SMS to 9810012345\nSent by e-mail to fleet@example.com", sent.getText().toString());
    }

    /** The immobilizer dialog opens from the immobilize label; the command's answer closes the loading. */
    @Test
    public void immobilizerSwitchSendsItsCommand() throws Exception {
        follow("DL 1 AB 1234");
        // The immobilize label must be visible for this vehicle; clicking it opens a dialog titled
        // with the vehicle's number.
        assertTrue(tracking.getView().findViewById(R.id.text_immobilize).isShown());
        click(R.id.text_immobilize);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("DL 1 AB 1234", ((TextView) dialog.findViewById(R.id.dialogNumber)).getText().toString());
        TextView status = dialog.findViewById(R.id.imgImmbilizer);
        assertEquals(R.drawable.imz_black, icon(status));
        CompoundButton immobilize = dialog.findViewById(R.id.swImmobilize);
        // Turning the switch on changes the icon at once from imz_black to imz_yellow_on and sends
        // the command; the answer shows a toast and closes the loading dialog.
        immobilize.setChecked(true);
        assertEquals(R.drawable.imz_yellow_on, icon(status));
        waitFor(() -> "Immobilize On command sent to DL 1 AB 1234".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(tracking.loadingDialog.isShowing());
        // The first recorded request must carry exactly these parameters: the vehicle's IMEI,
        // action On, vehicle 101 and user 1 as the sender.
        assertEquals(Map.of("method", "SubmitImmobilizeCommand", "imeino", "356938035643809", "action", "On",
                "vehicleid", "101", "actionby", "1", "commandfrom", "Mobile"), soap.commands.get(0));

        // the next refresh shows the vehicle's new status
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(session.getRefreshInterval()));
        // After the next refresh the icon turns to imz_green_on, and the switch stays on.
        waitFor(() -> icon(status) == R.drawable.imz_green_on);
        assertTrue(immobilize.isChecked());
        dialog.findViewById(R.id.dialogExit).performClick();
        assertFalse(dialog.isShowing());
    }

    /** With the command timer on, the loading counts down a minute, then the tooltip is asked again. */
    @Test
    public void commandTimerWaitsForTheVehicle() throws Exception {
        // Turns the command timer on directly in the preference file.
        app.getSharedPreferences("vts_preferences", Context.MODE_PRIVATE).edit().putBoolean("command_timer", true).commit();
        follow("DL 1 AB 1234");
        click(R.id.text_immobilize);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((CompoundButton) dialog.findViewById(R.id.swSecurity)).setChecked(true);
        waitFor(() -> "Security On command sent to DL 1 AB 1234".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("SubmitSecurityCommand", soap.commands.get(0).get("method"));
        // Two seconds into the one-minute countdown the loading is still up; with about 58 s left,
        // its message's count starts with 5.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(tracking.loadingDialog.isShowing());
        assertTrue(shadowOf(tracking.loadingDialog).getMessage().toString().startsWith("security on: waiting for the vehicle, 5"));
        // Once the full minute has passed, the loading closes and the tooltip is fetched again,
        // which turns the security icon to sec_green_on.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertFalse(tracking.loadingDialog.isShowing());
        waitFor(() -> icon(dialog.findViewById(R.id.imgSecurity)) == R.drawable.sec_green_on);
    }

    /** The elmstead build offers adding a trip: a date, a time and a description. */
    @Test
    public void elmsteadBuildAddsATrip() throws Exception {
        // Reopened under that build's package name, the tooltip offers the add-trip icon that the
        // default build hides.
        reopenAs("com.example.elmstead.app");
        follow("DL 1 AB 1234");
        click(R.id.iv_add_trip);
        waitFor(() -> tracking.tripDialog != null && tracking.tripDialog.isShowing());
        // The dialog opens with a summary and with the trip's description filled in from the
        // server.
        assertEquals("DL 1 AB 1234: trip 1", tracking.tripSummary);
        EditText description = tracking.tripDialog.findViewById(R.id.ed_description);
        assertEquals("Morning delivery round", description.getText().toString());
        // A description of only a space counts as empty, so saving sets an error on the field
        // instead of saving.
        description.setText(" ");
        Button save = tracking.tripDialog.getButton(AlertDialog.BUTTON_POSITIVE);
        save.performClick();
        assertEquals(app.getString(R.string.please_enter_description), description.getError().toString());

        // The date field opens a date picker, and confirming it opens a time picker; together
        // their values become the text dd-MM-yyyy HH:mm.
        tracking.tripDialog.findViewById(R.id.tv_date_time).performClick();
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        date.updateDate(2024, Calendar.MARCH, 15);
        date.getButton(Dialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        time.updateTime(9, 30);
        time.getButton(Dialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("15-03-2024 09:30", ((TextView) tracking.tripDialog.findViewById(R.id.tv_date_time)).getText().toString());
        description.setText("Delivery to Noida");
        // Saving closes the dialog, shows the saved toast and adds a second trip on the server
        // whose date is the chosen calendar's time in milliseconds.
        save.performClick();
        waitFor(() -> !tracking.tripDialog.isShowing());
        assertEquals(app.getString(R.string.trip_saved), ShadowToast.getTextOfLatestToast());
        assertEquals(2, server.data.getAsJsonArray("trips").size());
        JsonObject trip = server.data.getAsJsonArray("trips").get(1).getAsJsonObject();
        assertEquals(tracking.tripDateCalendar.getTimeInMillis(), trip.get("TRIP_DATE").getAsLong());
        assertEquals("Delivery to Noida", trip.get("DESCRIPTION").getAsString());
    }

    @Test
    public void tooltipButtonsOpenTheirScreens() throws Exception {
        follow("DL 1 AB 1234");
        // Outside the build that offers trips, the add-trip icon stays hidden.
        assertEquals(View.GONE, tracking.ivAddTrip.getVisibility());
        click(R.id.ttAlert);
        assertEquals("101", started(AlertReport.class).getStringExtra("vehicleId"));
        click(R.id.ttPlayback);
        // Playback gets the vehicle type, the speed unit under a key that is a single space, and
        // the id as an int.
        Intent playback = started(AdvancePlayBack.class);
        assertEquals(List.of("Car", "km/h", 101), List.of(playback.getStringExtra("vehicletype"), playback.getStringExtra(" "), playback.getIntExtra("vehicleId", 0)));
        click(R.id.ttSetting);
        Intent settings = started(ImmobilizeActivity.class);
        // The settings screen gets every value as a string, with both capabilities passed as TRUE.
        assertEquals(List.of("DL 1 AB 1234", "356938035643809", "TRUE", "TRUE", "101"),
                Stream.of("vehicleNumber", "imeiNo", "isImmobilize", "isSecurity", "vehicleId").map(settings::getStringExtra).toList());
        click(R.id.ttDriver);
        assertEquals(server.data.getAsJsonArray("vehicles").get(0).getAsJsonObject().get("DRIVER_INFO").getAsString(),
                started(DriverActivity.class).getStringExtra("DRIVER_INFO"));
        // These two intents carry a map link and no component, so they are read directly rather
        // than through started, which needs a class name.
        click(R.id.btn_google_map);
        assertEquals("http://maps.google.com/maps?q=loc:28.6139,77.209", shadowOf(activity).getNextStartedActivity().getDataString());
        click(R.id.btn_google_map_route);
        Intent route = shadowOf(activity).getNextStartedActivity();
        assertEquals(List.of(Intent.ACTION_VIEW, "http://maps.google.com/maps?daddr=28.6139,77.209"), List.of(route.getAction(), route.getDataString()));
        // With flag 1217 removed the parking panel starts nothing; once the flag is added back, it
        // opens the stoppage summary report for the vehicle.
        FeatureFlags.enabledFeatures.remove("1217");
        click(R.id.panelParking);
        assertNull(shadowOf(activity).getNextStartedActivity());
        FeatureFlags.enabledFeatures.add("1217");
        click(R.id.panelParking);
        Intent stoppage = started(RoutInfoReportsActivity.class);
        assertEquals(List.of("stoppageSummary", "101"), List.of(stoppage.getStringExtra("ScreenName"), stoppage.getStringExtra("vehicleId")));

        // no alerts and no driver
        follow("DL 1 CD 5678");
        // For a vehicle with no alerts and no driver number, each button shows a toast instead,
        // and no screen is started.
        assertEquals(app.getString(R.string.no_alert_is_available), toastOn(tracking.getView().findViewById(R.id.ttAlert)));
        assertEquals(app.getString(R.string.driver_number_not_available), toastOn(tracking.getView().findViewById(R.id.ttDriver)));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    /** The coppervale build shows the driver in the tooltip, photo and numbers to dial. */
    @Test
    public void coppervaleBuildShowsTheDriverPanel() throws Exception {
        // Under this build's package name, the driver button swaps the tooltip panel for a driver
        // panel with a name and two numbers.
        reopenAs("com.example.coppervale.app");
        follow("DL 1 AB 1234");
        click(R.id.ttDriver);
        assertEquals(View.VISIBLE, tracking.driverDataPanel.getVisibility());
        assertEquals(View.GONE, tracking.toolTipDataPanel.getVisibility());
        assertEquals(List.of("Ravi Kumar", "9810012345", "9810067890"), List.of(text(R.id.tv_driver_name), text(R.id.tv_driver_no_1), text(R.id.tv_driver_no_2)));
        // Tapping a number opens the dialer with it rather than placing a call.
        click(R.id.tv_driver_no_2);
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(List.of(Intent.ACTION_DIAL, "tel:9810067890"), List.of(dial.getAction(), dial.getDataString()));
        // Closing the driver panel brings the tooltip panel back.
        click(R.id.img_close_driver);
        assertEquals(View.GONE, tracking.driverDataPanel.getVisibility());
        assertEquals(View.VISIBLE, tracking.toolTipDataPanel.getVisibility());
    }
}
