/*
 * Robolectric tests for the AppUtils helpers. They cover brand and keyword string checks, date
 * formatting and parsing in the default and stored time zones, the seven-day range rule, geometry
 * helpers, map markers, form checks, joined list selections, the looping siren and small UI
 * helpers. Results are read through Robolectric shadows such as ShadowToast, ShadowMediaPlayer and
 * the activity shadow. Time zone and time format settings are written to the shared AppPreferences
 * instance.
 */
package com.taltator.flitrack.vts.extra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.g_2;
import com.taltator.volca.vts.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class AppUtilsTest {
    /**
     * The Robolectric application, used as the Context for helpers that need only resources or
     * preferences.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void brandChecksUseExactSubstringOrCaseInsensitiveMatch() {
        assertTrue(AppUtils.isAcornApp("com.taltator.gpsraja.vts"));
        // A longer name that still contains the expected text fails, so this check is not a plain
        // contains test.
        assertFalse(AppUtils.isAcornApp("com.taltator.gpsraja.vts2"));
        assertTrue(AppUtils.isAmberApp("x.gpsrobo.y"));
        // An uppercase name fails here, while the next check accepts an all-uppercase name, so the
        // brand checks differ in case handling.
        assertFalse(AppUtils.isAmberApp("x.GPSROBO.y"));
        assertTrue(AppUtils.isGarnetApp("COM.TALTATOR.MARUTI.VTS"));
        assertTrue(AppUtils.isRestrictedKeyword("Female"));
        // "a pistol" matches but "a Pistol" does not, so keyword matching is case sensitive.
        assertTrue(AppUtils.isRestrictedKeyword("a pistol"));
        assertFalse(AppUtils.isRestrictedKeyword("a Pistol"));
        assertFalse(AppUtils.isRestrictedKeyword("males"));
    }

    @Test
    public void datesAndTimesFormatAndParse() throws Exception {
        // Fixes the default zone at UTC, so the parse below and the helpers that do not read the
        // stored zone give fixed wall-clock times.
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        long time = new SimpleDateFormat("dd-MM-yyyy HH:mm", Locale.ENGLISH).parse("05-03-2024 14:20").getTime();
        // Both helpers keep the day of 14:20 and set the time to 23:59:00 or 00:00:00, to the
        // second only.
        assertEquals("05-03-2024 23:59:00", AppUtils.formatEndOfDay(time));
        assertEquals("05-03-2024 00:00:00", AppUtils.formatStartOfDay(time));
        assertEquals("2024/03/05", AppUtils.formatTimestamp("yyyy/MM/dd", time));
        // A null timestamp gives an empty string rather than throwing.
        assertEquals("", AppUtils.formatTimestamp("yyyy", null));
        // Parsing is lenient: day 32 of January rolls over to 01-02-2024. Text that does not parse
        // gives an empty string.
        assertEquals("01-02-2024", AppUtils.normalizeDate("dd-MM-yyyy", "32-01-2024"));
        assertEquals("", AppUtils.normalizeDate("dd-MM-yyyy", "bad"));
        assertEquals("2024-03-05", AppUtils.convertDateFormat("dd-MM-yyyy", "05-03-2024", "yyyy-MM-dd"));
        // Unlike normalizeDate, convertDateFormat throws IllegalArgumentException on text it
        // cannot parse.
        assertThrows(IllegalArgumentException.class, () -> AppUtils.convertDateFormat("dd-MM-yyyy", "bad", "yyyy-MM-dd"));
        // 09:30 is 9 * 60 + 30 = 570 minutes.
        assertEquals(570, AppUtils.parseTimeToMinutes("09:30"));
        // The stored values "12" and "24" select a 12-hour pattern with AM/PM or a 24-hour
        // pattern.
        assertEquals("hh:mm a", AppUtils.getTimePattern("12"));
        assertEquals("HH:mm", AppUtils.getTimePattern("24"));

        AppPreferences preferences = AppPreferences.getInstance(app);
        preferences.setTimeZone("Asia/Kolkata");
        assertEquals("Asia/Kolkata", AppUtils.getCalendarInTimezone(app).getTimeZone().getID());
        // 14:20 UTC is 19:50 in Kolkata (UTC+5:30), which shows that createDateFormat applies the
        // stored zone, not the default.
        assertEquals("05-03-2024 19:50", AppUtils.createDateFormat(app, "dd-MM-yyyy HH:mm").format(new Date(time)));
        SimpleDateFormat kolkata = AppUtils.createDateFormat(app, "dd-MM-yyyy HH:mm:ss.SSS");
        // These day bounds are taken in the stored zone and to the millisecond, unlike the string
        // helpers above; 19:50 Kolkata time is still 05-03-2024, so both bounds fall on that date.
        assertEquals("05-03-2024 23:59:59.999", kolkata.format(AppUtils.toEndOfDay(new Date(time), app)));
        assertEquals("05-03-2024 00:00:00.000", kolkata.format(AppUtils.toStartOfDay(new Date(time), app)));

        // Before any format is set here the helper reports 24-hour; storing the pattern hh:mm a
        // turns it off.
        assertTrue(AppUtils.is24HourFormat(app));
        preferences.setTimeFormat("hh:mm a");
        assertFalse(AppUtils.is24HourFormat(app));
    }

    @Test
    public void dateRangeAcceptsUpToSevenDaysAndRejectsWithReason() {
        // end is a clone of start moved by whole days, so the range is exactly seven days, to the
        // millisecond.
        Calendar start = Calendar.getInstance();
        Calendar end = (Calendar) start.clone();
        end.add(Calendar.DAY_OF_MONTH, 7);
        // Exactly seven days is accepted by both helpers. isDateRangeValidSwapped takes the
        // calendars first and the context last.
        assertTrue(AppUtils.isDateRangeValid(app, start, end));
        assertTrue(AppUtils.isDateRangeValidSwapped(start, end, app));

        // Eight days fails and shows the seven-day limit message as a toast.
        end.add(Calendar.DAY_OF_MONTH, 1);
        assertFalse(AppUtils.isDateRangeValid(app, start, end));
        assertEquals(app.getString(R.string.date_difference_not_allow_more_then_seven_day), ShadowToast.getTextOfLatestToast());

        // With the later date passed first, the swapped helper fails and shows the message that
        // the to date must be later.
        assertFalse(AppUtils.isDateRangeValidSwapped(end, start, app));
        assertEquals(app.getString(R.string.to_date_must_be_grater_then_from_date), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void geometryHelpersComputeOnTheSphere() {
        LatLng center = new LatLng(28.6, 77.2);
        // Moves 1000 m at heading 0. The assertions check that the 77.2 coordinate is unchanged
        // and that the result lies 1000 m away, within 2 m.
        LatLng north = AppUtils.offsetLatLng(center, 1000, 0);
        assertEquals(77.2, north.b, 1e-9);
        assertEquals(1000, AppUtils.distanceBetween(center, north), 2);

        LatLngBounds bounds = AppUtils.boundsAround(center, 100);
        // The corner and the point built from the corner's first coordinate and the opposite
        // corner's second coordinate lie 200 m apart, twice the radius of 100, within 1 m.
        assertEquals(200, AppUtils.distanceBetween(bounds.a, new LatLng(bounds.a.a, bounds.b.b)), 1);
        assertTrue(bounds.a.a < center.a && bounds.b.a > center.a);

        LatLng far = new LatLng(29.0, 77.6);
        // far is expected back as the very same object, not a copy.
        assertSame(far, AppUtils.farthestPointFrom(bounds, new ArrayList<>(Arrays.asList(center, far, north))));

        LatLng tenMetres = AppUtils.offsetLatLng(center, 10, 90);
        // A 10 m segment at heading 90 yields 5 points. The first is about 2 m from center, so the
        // start itself is left out, the steps are about 2 m each, and the last point is the end
        // object itself.
        ArrayList<LatLng> points = AppUtils.interpolatePoints(center, tenMetres);
        assertEquals(5, points.size());
        assertSame(tenMetres, points.get(4));
        assertEquals(2, AppUtils.distanceBetween(center, points.get(0)), 0.1);
        LatLng near = AppUtils.offsetLatLng(center, 1, 90);
        // A 1 m segment gives just the start and the end.
        assertEquals(Arrays.asList(center, near), AppUtils.interpolatePoints(center, near));

        // With 1 as the argument, the 4 points lie about 1000 m from the centre, within 10 m.
        List<LatLng> circle = AppUtils.circlePoints(center, 1);
        assertEquals(4, circle.size());
        for (LatLng corner : circle) {
            assertEquals(1000, AppUtils.distanceBetween(center, corner), 10);
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void markersGoOnTheMapAtTheirPosition() {
        // This GoogleMap is built directly and exposes its markers list and myLocationEnabled
        // flag, so the tests can inspect them.
        GoogleMap map = new GoogleMap();
        LatLng position = new LatLng(12.9, 77.5);
        g_2 marker = AppUtils.addMarker(position, app, map, "DL 1 AB 1234");
        g_2 sized = AppUtils.addSizedMarker(position, app, map, "DL 1 AB 1234", 8);
        // Both helpers add to the same map, in call order.
        assertEquals(Arrays.asList(marker, sized), map.markers);
        assertEquals(position, marker.a());
    }

    @Test
    public void formChecksReportBlankFieldsAndBadEmails() {
        // A set-up activity with the EditText as its content view, so the field can take focus.
        Activity activity = Robolectric.setupActivity(Activity.class);
        EditText field = new EditText(activity);
        activity.setContentView(field);
        field.setText("   ");
        // Whitespace-only text counts as empty: the check fails, shows the message as a toast and
        // moves focus to the given view.
        assertFalse(AppUtils.validateNotEmpty(field, "Enter the name", field));
        assertEquals("Enter the name", ShadowToast.getTextOfLatestToast());
        assertTrue(field.hasFocus());
        // containsSpace is true for the blank text and false once the text is "fleet".
        assertTrue(AppUtils.containsSpace(field));
        field.setText("fleet");
        assertTrue(AppUtils.validateNotEmpty(field, "Enter the name", field));
        assertFalse(AppUtils.containsSpace(field));

        assertTrue(AppUtils.isValidEmail("owner@fleet.example"));
        assertFalse(AppUtils.isValidEmail("owner@"));
        // null gives false instead of throwing.
        assertFalse(AppUtils.isValidEmail(null));
    }

    @Test
    public void checkedItemsJoinNamesOrCodes() {
        ListView list = new ListView(app);
        // With no adapter and an empty code list, the joined-codes helper returns null.
        assertNull(AppUtils.getCheckedItemsJoined(list, new ArrayList<>()));
        list.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        list.setAdapter(new ArrayAdapter<>(app, android.R.layout.simple_list_item_1, Arrays.asList("A", "B", "C")));
        ArrayList<String> codes = new ArrayList<>(Arrays.asList("1", "2", "3"));
        // With nothing checked, the names helper returns an empty string while the codes helper
        // returns null, so the two treat an empty selection differently.
        assertEquals("", AppUtils.getCheckedItems(list));
        assertNull(AppUtils.getCheckedItemsJoined(list, codes));
        list.setItemChecked(0, true);
        list.setItemChecked(2, true);
        assertEquals("A,C", AppUtils.getCheckedItems(list));
        // Checked positions 0 and 2 pick A and C from the adapter, and the codes at the same
        // positions, 1 and 3, each joined with commas and no spaces.
        assertEquals("1,3", AppUtils.getCheckedItemsJoined(list, codes));
    }

    @Test
    public void sirenLoopsUntilStopped() {
        // Registers the siren resource with ShadowMediaPlayer as 500 ms long with no preparation
        // delay, so the shadow player can prepare and play it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, Uri.parse("android.resource://"
                + app.getPackageName() + "/" + R.raw.siren)), new ShadowMediaPlayer.MediaInfo(500, 0));
        AppUtils utils = new AppUtils(app);
        utils.playSiren();
        // sirenPlayer is private, so it is read by reflection to check its state.
        MediaPlayer player = ReflectionHelpers.getField(utils, "sirenPlayer");
        assertTrue(player.isPlaying());
        assertTrue(player.isLooping());
        utils.stopSiren();
        // After stopSiren the player is in the END state, the state a released MediaPlayer is in.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
    }

    @Test
    public void uiHelpersReachTheirViews() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        AppUtils.dialNumber(activity, "9876543210");
        // dialNumber starts ACTION_DIAL with a tel: URI, which opens the dialer with the number
        // rather than placing a call.
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:9876543210", dial.getDataString());

        TextView text = new TextView(activity);
        // Characters 6 to 8 of "Speed 80" are "80"; the span starts at 6 and colours them red.
        AppUtils.highlightText("Speed 80", 6, 8, text);
        Spanned spanned = (Spanned) text.getText();
        ForegroundColorSpan[] spans = spanned.getSpans(0, 8, ForegroundColorSpan.class);
        assertEquals(Color.RED, spans[0].getForegroundColor());
        assertEquals(6, spanned.getSpanStart(spans[0]));

        AppUtils.showLongToast(activity, "long");
        assertEquals("long", ShadowToast.getTextOfLatestToast());
        AppUtils.showToastRight(activity, "right");
        assertEquals("right", ShadowToast.getTextOfLatestToast());

        // The colour is passed as a resource id, so the expected value resolves it with getColor.
        new AppUtils(activity).setStatusBarColor2(activity, android.R.color.holo_red_dark);
        assertEquals(activity.getColor(android.R.color.holo_red_dark), activity.getWindow().getStatusBarColor());

        assertEquals(app.getString(R.string.on), AppUtils.getOnOffLabel(app, "ON"));
        // Mixed-case "Off" also maps to the off label.
        assertEquals(app.getString(R.string.off), AppUtils.getOnOffLabel(app, "Off"));
        // The expected value truncates: 3 dp at density 2.625 would be 7.875, so 7 px.
        assertEquals((int) (3 * app.getResources().getDisplayMetrics().density), AppUtils.dpToPx(app, 3));
        InputMethodManager keyboard = activity.getSystemService(InputMethodManager.class);
        // The keyboard is shown first, so that hiding it can be observed.
        keyboard.showSoftInput(text, 0);
        AppUtils.hideKeyboard(activity, text);
        assertFalse(shadowOf(keyboard).isSoftInputVisible());

        GoogleMap map = new GoogleMap();
        // Without the fine location permission the helper leaves my-location off; after the
        // permission is granted, the same call turns it on.
        AppUtils.enableMyLocation(app, map);
        assertFalse(map.myLocationEnabled);
        shadowOf(app).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION);
        AppUtils.enableMyLocation(app, map);
        assertTrue(map.myLocationEnabled);
    }
}
