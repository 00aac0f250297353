/*
 * Robolectric tests cover parking mode across three parts: the map screen's list, search and
 * parking switches; the service that flags moved objects and alerts; and the violation screen's
 * siren and navigation. Before each test a local server is started, the session is pointed at the
 * demo base URL with user "1", and the siren resource is registered with ShadowMediaPlayer.
 * Helpers read the object numbers shown in the list, query parking_objects with raw SQL, and seed
 * rows through the DAO.
 */
package com.taltator.flitrack.vts.main.parkingmode;

import static com.taltator.flitrack.vts.Waiting.drain;
import static com.taltator.flitrack.vts.Waiting.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.SearchView;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.Switch;
import android.widget.TextView;

import backend.VtsServer;

import com.google.android.gms.maps.model.LatLng;
import com.taltator.flitrack.vts.extra.AppPreferences;
import com.taltator.flitrack.vts.extra.FeatureFlags;
import com.taltator.flitrack.vts.main.MainActivity;
import com.taltator.flitrack.vts.roomdatabase.AppDatabase;
import com.taltator.flitrack.vts.roomdatabase.entity.ParkingObjectEntity;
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
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class ParkingModeTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final AppPreferences session = AppPreferences.getInstance(app);
    private VtsServer server;

    @Before
    public void signIn() throws Exception {
        server = VtsServer.start(VtsServer.DEFAULT_PORT);
        // User "1" gets an object list; the refusal test switches to "9", so the server's answer
        // depends on this id.
        session.setBaseUrl("http://127.0.0.1:" + VtsServer.DEFAULT_PORT + "/vts/demo/");
        session.setUserId("1");
        // MediaInfo(500, 0) gives the siren a 500 ms duration and no preparation delay. Without
        // registered info, ShadowMediaPlayer rejects the data source and the violation screen
        // could not play it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, Uri.parse("android.resource://"
                + app.getPackageName() + "/" + R.raw.siren)), new ShadowMediaPlayer.MediaInfo(500, 0));
    }

    @After
    public void stopServer() throws Exception {
        server.stop();
        drain();
    }

    /**
     * Only children currently attached to the list are read, in child order, so the list must be
     * laid out first.
     */
    private List<String> rows(ViewGroup list) {
        List<String> numbers = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            numbers.add(((TextView) list.getChildAt(i).findViewById(R.id.tv_object_number)).getText().toString());
        }
        return numbers;
    }

    /**
     * The where text is pasted into the SQL unchanged, so callers pass fixed fragments; "1"
     * matches every row. Sorting by object_id keeps comparisons with List.of stable.
     */
    private List<Integer> stored(String where) {
        List<Integer> ids = new ArrayList<>();
        try (Cursor cursor = AppDatabase.getInstance(app).getReadableDatabase()
                .rawQuery("SELECT object_id FROM parking_objects WHERE " + where + " ORDER BY object_id", null)) {
            while (cursor.moveToNext()) {
                ids.add(cursor.getInt(0));
            }
        }
        return ids;
    }

    /**
     * Parking is always enabled on seeded rows; only the id, number and violated flag vary.
     */
    private void park(int id, String number, boolean violated) {
        ParkingObjectEntity entity = new ParkingObjectEntity();
        entity.setObjectId(id);
        entity.setObjectNumber(number);
        entity.setParkingEnabled(true);
        entity.setViolated(violated);
        AppDatabase.getInstance(app).parkingDao().insert(entity);
    }

    @Test
    public void parkingMapListsSearchesAndParksObjects() throws Exception {
        // visible() attaches and lays out the views so the list has children for rows() to read.
        ParkingMapActivity activity = Robolectric.buildActivity(ParkingMapActivity.class).setup().visible().get();
        assertTrue(FeatureFlags.parkingMapVisible);
        // The demo server's list yields three markers, one per object.
        waitFor(() -> activity.map != null && activity.map.markers.size() == 3);
        ViewGroup list = activity.findViewById(R.id.rv_object);
        assertEquals(List.of("DL 1 AB 1234", "DL 1 CD 5678", "HR 26 GH 3456"), rows(list));

        SearchView search = (SearchView) shadowOf(activity).getOptionsMenu().findItem(R.id.menu_search).getActionView();
        // Only "DL 1 CD 5678" contains "cd" when case is ignored, so one row must remain.
        search.setQuery("cd", false);
        waitFor(() -> list.getChildCount() == 1);
        assertEquals(List.of("DL 1 CD 5678"), rows(list));
        list.getChildAt(0).performClick();
        // After the row click, the map's b() must hold that object's LatLng 28.6350, 77.2250. The
        // 15.6f is compared with a delta of 0, so it must match exactly.
        assertEquals(new LatLng(28.6350, 77.2250), activity.map.b().a);
        assertEquals(15.6f, activity.map.b().b, 0);
        search.setQuery("", false);
        waitFor(() -> list.getChildCount() == 3);

        ((Switch) list.getChildAt(0).findViewById(R.id.sw_parking)).setChecked(true);
        ((Switch) list.getChildAt(1).findViewById(R.id.sw_parking)).setChecked(true);
        // The first two rows are AB 1234 and CD 5678, so switching them on must park ids 1 and 2.
        waitFor(() -> session.getParkedObjectIds().size() == 2);
        assertEquals(List.of(1, 2), stored("parking_enabled = 1"));
        assertTrue(session.isParkingModeEnabled());
        // Turning parking on must start ParkingService.
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(ParkingService.class.getName(), started.getComponent().getClassName());

        ((Switch) list.getChildAt(0).findViewById(R.id.sw_parking)).setChecked(false);
        ((Switch) list.getChildAt(1).findViewById(R.id.sw_parking)).setChecked(false);
        waitFor(() -> !session.isParkingModeEnabled());
        // Matching every row with "1" and getting nothing shows the rows are deleted, not just
        // unflagged.
        assertEquals(List.of(), stored("1"));
        assertEquals(List.of(), session.getParkedObjectIds());
        search.setQuery("cd", false);
        waitFor(() -> list.getChildCount() == 1);
        // The re-filtered CD row must show its switch off, so a reused row keeps no earlier
        // checked state.
        assertFalse(((Switch) list.getChildAt(0).findViewById(R.id.sw_parking)).isChecked());
        assertEquals(ParkingService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());

        // A second instance is built and destroyed; the flag must be false afterwards even though
        // the first instance was never destroyed.
        Robolectric.buildActivity(ParkingMapActivity.class).setup().destroy();
        assertFalse(FeatureFlags.parkingMapVisible);
    }

    @Test
    public void refusedObjectListShowsTheServerError() throws Exception {
        // User "9" makes the server refuse the list, so no markers or rows appear and the error
        // toast is shown.
        session.setUserId("9");
        ParkingMapActivity activity = Robolectric.buildActivity(ParkingMapActivity.class).setup().get();
        String error = app.getString(R.string.oops_something_wrong_server);
        waitFor(() -> error.equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(activity.map.markers.isEmpty());
        assertEquals(0, ((ViewGroup) activity.findViewById(R.id.rv_object)).getChildCount());
    }

    @Test
    public void serviceMarksMovedObjectsAndAlertsOnMapOrScreen() throws Exception {
        // The object starts as not violated, and its id is stored as the string "2" in the
        // session's parked list.
        park(2, "DL 1 CD 5678", false);
        session.setParkedObjectIds(new ArrayList<>(List.of("2")));
        FeatureFlags.parkingMapVisible = true;
        session.setAppInBackground(false);
        // Only create() is called, with no start command, so the check must run from creation
        // alone.
        ServiceController<ParkingService> controller = Robolectric.buildService(ParkingService.class).create();
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification is tagged "violation" and numbered with the object id, 2.
        waitFor(() -> shadowOf(notifications).getNotification("violation", 2) != null);
        assertEquals(List.of(2), stored("violated = 1"));
        assertTrue(shadowOf(notifications).getNotification("violation", 2).extras.getString("android.text").contains("DL 1 CD 5678"));
        // While the map is visible, the alert is the notification and no activity is started.
        assertNull(shadowOf(app).getNextStartedActivity());
        controller.destroy();

        FeatureFlags.parkingMapVisible = false;
        controller = Robolectric.buildService(ParkingService.class).create();
        // peek leaves the intent queued so that getNextStartedActivity below can still read it.
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        assertEquals(ParkingViolationActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        controller.destroy();
    }

    @Test
    public void violationScreenSoundsUntilMutedAndLeadsOn() throws Exception {
        park(2, "DL 1 CD 5678", true);
        ParkingViolationActivity activity = Robolectric.buildActivity(ParkingViolationActivity.class).setup().get();
        ViewGroup list = activity.findViewById(R.id.rv_violation_object);
        waitFor(() -> list.getChildCount() == 1);
        assertEquals("DL 1 CD 5678", ((TextView) list.getChildAt(0)).getText().toString());
        // Private fields are read by reflection, so renaming alertManager or sirenPlayer breaks
        // this test.
        Object alertManager = ReflectionHelpers.getField(activity, "alertManager");
        MediaPlayer siren = ReflectionHelpers.getField(alertManager, "sirenPlayer");
        assertTrue(siren.isPlaying());
        ((CheckBox) activity.findViewById(R.id.chk_sound)).setChecked(true);
        // Checking the sound box must release the siren, leaving the field null.
        assertNull(ReflectionHelpers.getField(alertManager, "sirenPlayer"));

        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network info is kept so it can be restored after the offline click.
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        // Offline, the button shows the internet toast and the screen stays open.
        activity.findViewById(R.id.btn_view_on_map).performClick();
        assertEquals(app.getString(R.string.please_turn_on_internet), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        shadowOf(connectivity).setActiveNetworkInfo(network);
        // Pending main-thread work is run before the second click.
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.btn_view_on_map).performClick();
        Intent map = shadowOf(activity).getNextStartedActivity();
        assertEquals(ParkingMapActivity.class.getName(), map.getComponent().getClassName());
        // The map intent carries the violated ids as an int array under "violationObjectId", here
        // {2}.
        assertArrayEquals(new int[]{2}, map.getIntArrayExtra("violationObjectId"));
        assertTrue(activity.isFinishing());
        // Leaving through the map must clear the violated flag in storage.
        waitFor(() -> stored("violated = 1").isEmpty());

        // The object is flagged as violated again so the exit path can be tested the same way.
        park(2, "DL 1 CD 5678", true);
        ParkingViolationActivity again = Robolectric.buildActivity(ParkingViolationActivity.class).setup().get();
        waitFor(() -> ((ViewGroup) again.findViewById(R.id.rv_violation_object)).getChildCount() == 1);
        again.findViewById(R.id.btn_exit).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
        assertTrue(again.isFinishing());
        // Leaving through exit must also clear the violated flag.
        waitFor(() -> stored("violated = 1").isEmpty());
    }
}
