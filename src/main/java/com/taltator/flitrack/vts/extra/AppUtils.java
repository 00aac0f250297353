/*
 * Collects stateless helpers used across the app. They cover label checks that compare a string
 * against fixed values, date and time formatting, map geometry on LatLng values, list and form
 * input helpers, and toast and snackbar display. Only playSiren and stopSiren use instance state:
 * the Context from the constructor and a lazily created MediaPlayer, so both must be called on the
 * same AppUtils object, start before stop. toStartOfDay, toEndOfDay, getCalendarInTimezone and
 * createDateFormat read the time zone stored in AppPreferences. formatStartOfDay, formatEndOfDay,
 * formatTimestamp, normalizeDate and convertDateFormat use the device default zone.
 */
package com.taltator.flitrack.vts.extra;

import a.b.g.a.a_2;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.support.design.widget.Snackbar;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.Log;
import android.util.Patterns;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.maps.android.ui.b_2;
import com.taltator.volca.vts.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class AppUtils {
    private AppPreferences settings;
    /**
     * Kept so that playSiren can build its MediaPlayer after construction.
     */
    private final Context context;


    /**
     * Null until the first playSiren call, and null again after stopSiren releases it; each
     * AppUtils instance has its own player.
     */
    private MediaPlayer sirenPlayer;

    public AppUtils(Context context) {
        this.settings = new AppPreferences(context);
        this.context = context;
    }

    /**
     * Exact, case-sensitive match against one fixed label, so a label that only contains this text
     * is false; a null label throws NullPointerException, as in every label check below.
     */
    public static boolean isAcornApp(String label) {
        return label.equals("com.taltator.gpsraja.vts");
    }

    public static boolean isAlderApp(String label){
        return label.equals("com.taltator.texyestracking.vts");
    }

    public static boolean isAmberApp(String label){
        // Substring match, case-sensitive: any label containing the word anywhere returns true, so
        // unrelated labels that happen to include it also match.
        return label.contains("gpsrobo");
    }

    public static boolean isAnchorApp(String label){
        return label.equals("com.taltator.tracerman.vts");
    }
    public static boolean isAspenApp(String label){
        return label.equals("com.taltator.gpsswastan.vts");
    }

    public static boolean isAsterApp(String label){
        return label.contains("trackbook");
    }
    public static boolean isAzureApp(String label){
        return label.contains("gpstrackhub");
    }
    public static boolean isBadgerApp(String label){
        return label.equals("com.taltator.trackindiatectronix.vts");
    }
    public static boolean isBasaltApp(String label){
        return label.equals("com.taltator.gpswheels.vts");
    }
    public static boolean isBeaconApp(String label){
        return label.contains("trackyoursawari");
    }
    public static boolean isBirchApp(String label){
        return label.equals("com.taltator.gpsbharat.vts");
    }
    public static boolean isBisonApp(String label){
        return label.equals("com.taltator.trackg.vts");
    }
    public static boolean isBrambleApp(String label){
        return label.equals("com.taltator.gpslivemetrix.vts");
    }
    public static boolean isBreezeApp(String label){
        return label.contains("trackinfinity");
    }
    public static boolean isBrookApp(String label){
        return label.contains("gpsmatix");
    }
    public static boolean isCactusApp(String label){
        return label.contains("trackingmaster");
    }
    public static boolean isCanyonApp(String label){
        return label.contains("hudkagps");
    }
    public static boolean isCedarApp(String label){
        return label.contains("tracknsync");
    }
    public static boolean isCinderApp(String label){
        return label.contains("hyjackgps");
    }
    public static boolean isCloverApp(String label){
        return label.equals("com.taltator.transportagps.vts");
    }
    public static boolean isCobaltApp(String label){
        return label.equals("com.taltator.iacrailtrack.vts");
    }
    public static boolean isCometApp(String label){
        return label.contains("triputtrack");
    }
    public static boolean isCopperApp(String label){
        return label.contains("iactrackmatrics");
    }
    public static boolean isCoralApp(String label){
        return label.equals("com.taltator.vahanamobilitysolutions.vts");
    }
    public static boolean isCraneApp(String label){
        return label.contains("indiantrucker");
    }
    public static boolean isCypressApp(String label){
        return label.contains("vcitracking");
    }
    public static boolean isDahliaApp(String label){
        return label.equals("com.taltator.jmdgps.vts");
    }
    public static boolean isDeltaApp(String label){
        return label.contains("vintechgps");
    }
    public static boolean isDuneApp(String label){
        return label.contains("krishtracker");
    }
    public static boolean isEmberApp(String label){
        return label.equals("com.taltator.vipasatracking.vts");
    }

    /**
     * Searches the text of all available locales joined as one string, so any substring of that
     * text counts: "en_US" is true when that locale is present, but so is a fragment such as "n_U"
     * or ", ".
     */
    public static boolean isAvailableLocale(String localeString) {
        return Arrays.toString(Locale.getAvailableLocales()).contains(localeString);
    }

    public static boolean isWeaponApp(String label) {
        return label.contains("weapon");
    }

    public static boolean isFalconApp(String label) {
        return label.equals("com.taltator.logistech.vts");
    }

    public static boolean isFernApp(String label) {
        return label.equals("com.taltator.wahegurugps.vts");
    }

    public static boolean isFjordApp(String label) {
        return label.contains("mappingworldKN");
    }

    public static boolean isFlintApp(String label) {
        // Compares the whole label to a bare word rather than a package-style string, so only that
        // exact word matches.
        return label.equals("waytrack");
    }

    public static boolean isGarnetApp(String label) {
        // The only package check here that ignores case, so upper- or mixed-case forms of the
        // label also match.
        return label.equalsIgnoreCase("com.taltator.maruti.vts");
    }

    public static boolean isGlacierApp(String label) {
        return label.contains("wefleet");
    }
    public static boolean isGraniteApp(String label){
        return label.equals("com.taltator.meeragps.vts");
    }
    public static boolean isHarborApp(String label){
        return label.contains("woodword");
    }
    public static boolean isHazelApp(String label){
        return label.equals("com.taltator.mobilfox2.vts");
    }
    public static boolean isHeronApp(String label){
        return label.contains("wroadtrack");
    }
    public static boolean isIndigoApp(String label){
        return label.equals("com.taltator.mytrack.vts");
    }

    /**
     * Mixes two rules: the first two words must equal the whole label ignoring case, while the
     * last two are case-sensitive substrings. So "Female" is true, "mypistol1" is true, and
     * "PISTOL" is false.
     */
    public static boolean isRestrictedKeyword(String label) {
        return label.equalsIgnoreCase("male") || label.equalsIgnoreCase("female") || label.contains("pistol") || label.contains("raifal");
    }
    public static boolean isIrisApp(String label){
        return label.contains("neovintracker");
    }

    public static boolean isIvyApp(String label){
        return label.contains("oneditrack");
    }

    public static boolean isJadeApp(String lable){
        return  lable.contains("pinntrack");
    }



    /**
     * Multiplies by the display density and truncates toward zero: 16 dp at density 2.0 gives 32,
     * while 15 dp at density 1.5 gives 22.5 and returns 22.
     */
    public static int dpToPx(Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density);
    }


    /**
     * Expects "H:M" with at least two numeric parts: "09:30" gives 9*60+30 = 570. A string without
     * a colon throws ArrayIndexOutOfBoundsException, and "9:30 PM" throws NumberFormatException on
     * "30 PM".
     */
    public static int parseTimeToMinutes(String timeString) {
        String[] parts = timeString.split(":");
        int hours = Integer.parseInt(parts[0]);
        int minutes = Integer.parseInt(parts[1]);
        return hours * 60 + minutes;
    }




    public static LatLng offsetLatLng(LatLng latLng, double distance, double bearing) {
        // distance must be given in the same unit as this radius value, since only their ratio is
        // used.
        double radius = 6373403;
        // Angular distance in radians along the sphere, used by both the latitude and longitude
        // formulas below.
        double d = distance / radius;


        // Convert degrees to radians
        bearing = Math.toRadians(bearing);
        double lat1 = Math.toRadians(latLng.a);
        double lon1 = Math.toRadians(latLng.b);

        // Calculate new latitude and longitude
        double lat2 = Math.asin(Math.sin(lat1) * Math.cos(d) +
                Math.cos(lat1) * Math.sin(d) * Math.cos(bearing));
        // lat2 must already be computed, as it feeds this formula. The longitude is not wrapped
        // afterwards, so a move across the ±180 line can return a value outside that range.
        double lon2 = lon1 + Math.atan2(Math.sin(bearing) * Math.sin(d) * Math.cos(lat1),
                Math.cos(d) - Math.sin(lat1) * Math.sin(lat2));

        // Convert radians back to degrees
        lat2 = Math.toDegrees(lat2);
        lon2 = Math.toDegrees(lon2);

        // Return the new coordinates as a LatLng object
        return new LatLng(lat2, lon2);
    }

    /**
     * Returns the list element with the largest value from b.e.d.a.h.b measured against the bounds
     * field a (held as southWest).
     */
    public static LatLng farthestPointFrom(LatLngBounds bounds, ArrayList<LatLng> latLngArrayList) {
        // The list must not be empty, or get(0) throws IndexOutOfBoundsException before the loop.
        LatLng currentlatLng = latLngArrayList.get(0);

        LatLng southWest = bounds.a;
        double temp = 0;
        for (LatLng latLng : latLngArrayList) {

            double distance = b.e.d.a.h.b(latLng, southWest);
            // While temp is still 0, each point is taken outright. For values [0, 5, 3] the first
            // point is taken with temp 0, the second replaces it because temp is still 0, and the
            // third loses to 5, so the second point is returned.
            if (temp == 0) {
                currentlatLng = latLng;
                temp = distance;
            }
            // Strict comparison, so among equal values the earliest point after a non-zero value
            // is kept.
            if (distance > temp) {
                temp = distance;
                currentlatLng = latLng;
            }
        }
        return currentlatLng;

    }

    /**
     * Builds the bounds from two points produced by b.e.d.a.h.a at angles 225 and 45 around
     * latLng, each using distance·√2. For distance 100 the value passed is about 141.42.
     */
    public static LatLngBounds boundsAround(LatLng latLng, double distance) {
        LatLng southWest = b.e.d.a.h.a(latLng,
                distance * Math.sqrt(2.0), 225);
        LatLng northEast = b.e.d.a.h.a(latLng,
                distance * Math.sqrt(2.0), 45);
        return new LatLngBounds(southWest, northEast);

    }

    /**
     * Same steps as addSizedMarker with a fixed 4 passed to iconGen.d. It returns whatever map.a
     * gives for the built options.
     */
    public static com.google.android.gms.maps.model.g_2 addMarker(LatLng latLng, Context context, GoogleMap map, String name) {
        b_2 iconGen = new b_2(context);
        iconGen.c(90);
        iconGen.b(-90);
        iconGen.d(4);
        com.google.android.gms.maps.model.h markerOptions = new com.google.android.gms.maps.model.h();
        markerOptions.a(latLng);
        markerOptions.a(com.google.android.gms.maps.model.b_2.a(iconGen.a(name)));
        markerOptions.a(0, 0.5f);
        com.google.android.gms.maps.model.g_2 marker = map.a(markerOptions);

        return marker;
    }

    /**
     * textSize goes to iconGen.d, the only setting that differs from addMarker. name is the text
     * passed to iconGen.a for the icon.
     */
    public static com.google.android.gms.maps.model.g_2 addSizedMarker(LatLng latLng, Context context, GoogleMap map, String name, int textSize) {
        b_2 iconGen = new b_2(context);
        iconGen.c(90);
        iconGen.b(-90);
        iconGen.d(textSize);
        com.google.android.gms.maps.model.h markerOptions = new com.google.android.gms.maps.model.h();
        markerOptions.a(latLng);
        markerOptions.a(com.google.android.gms.maps.model.b_2.a(iconGen.a(name)));
        markerOptions.a(0, 0.5f);
        com.google.android.gms.maps.model.g_2 marker = map.a(markerOptions);

        return marker;
    }


    /**
     * The digits and colons in the pattern are not letters, so SimpleDateFormat copies them as
     * literal text. Only the day, month and year come from now, read in the device default time
     * zone.
     */
    public static String formatEndOfDay(long now) {
        Date d = new Date(now);

        // ... format our date as a string.

        return new SimpleDateFormat("dd-MM-yyyy 23:59:00", Locale.ENGLISH).format(d);
    }

    /**
     * Any status other than "on", ignoring case, yields the off string, including empty text. A
     * null status throws NullPointerException.
     */
    public static String getOnOffLabel(Context context, String status) {
        if (status.equalsIgnoreCase("on")) {
            return context.getString(R.string.on);
        }
        else {
            return context.getString(R.string.off);
        }
    }

    /**
     * Joins the string form of each checked row with commas: rows "A", "B", "C" with rows 0 and 2
     * checked give "A,C". It returns "" when nothing is checked, and requires a non-null adapter.
     */
    public static String getCheckedItems(ListView listView) {
        String strFinal = "";
        int itemCount = listView.getAdapter().getCount();
        for (int i = 0; i < itemCount; i++) {


            if (listView.isItemChecked(i)) {


                // A comma goes before each item except the first, so there is no trailing
                // separator.
                if (strFinal.length() > 0) strFinal += ",";
                strFinal += listView.getItemAtPosition(i);


            }
        }
        return strFinal;
    }
    /**
     * Uses the checked row positions as indexes into arrCodes, not the row items themselves.
     * arrCodes must have at least as many entries as the adapter, or get(i) throws.
     */
    public static String getCheckedItemsJoined(ListView listView, ArrayList<String> arrCodes) {
        String strFinal = "";
        int itemCount = 0;
        // A missing adapter is treated as zero rows, so the method then returns null instead of
        // throwing.
        if (listView.getAdapter() != null) {
            itemCount = listView.getAdapter().getCount();
        }
        for (int i = 0; i < itemCount; i++) {


            if (listView.isItemChecked(i)) {


                if (strFinal.length() > 0) strFinal += "," + arrCodes.get(i);
                else
                    strFinal = arrCodes.get(i);


            }
        }
        // Returns null rather than an empty string when nothing is checked, so callers must test
        // for null.
        if (strFinal.equals("")) return null;
        else return strFinal;
    }

    /**
     * A bad pattern throws IllegalArgumentException from the constructor, which sits outside the
     * try.
     */
    public static String formatTimestamp(String format, Long time) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(format, Locale.ENGLISH);
        String dateString = "";
        try {
            // Unboxing a null time happens inside the try, so it is caught and the method returns
            // "".
            dateString = simpleDateFormat.format(new Date(time));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return dateString;

    }

    /**
     * Parses and reformats with the same lenient pattern, which pads and normalises values. With
     * "HH:mm", "9:5" becomes "09:05" and "25:00" rolls over to "01:00". Unparseable input returns
     * "".
     */
    public static String normalizeDate(String format, String date) {
        String prettyDate = "";
        SimpleDateFormat sdfInput = new SimpleDateFormat(format, Locale.ENGLISH);
        try {

            Date oldDate = sdfInput.parse(date);
            prettyDate = sdfInput.format(oldDate);
            Log.e("time", prettyDate);
        } catch (Exception e) {
            e.printStackTrace();

        }
        return prettyDate;
    }

    /**
     * Both parsing and output use the device default time zone. prettyDate is only logged. A date
     * that does not parse throws IllegalArgumentException.
     */
    public static String convertDateFormat(String inputFormat, String date, String outputFormat) {
        SimpleDateFormat sdfInput = new SimpleDateFormat(inputFormat, Locale.ENGLISH);
        Date oldDate;
        String prettyDate = "";
        Calendar calendar = Calendar.getInstance();

        try {

            // A ParseException or a null date is rethrown wrapped in IllegalArgumentException.
            // prettyDate and the log call have no effect on the result.
            oldDate = sdfInput.parse(date);
            prettyDate = sdfInput.format(oldDate);
            calendar.setTime(oldDate); // sets calendar time/date
            Log.e("time", prettyDate);
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
        // This formatter uses the device default locale, unlike the English input parser, so month
        // and weekday names can differ.
        SimpleDateFormat sdf = new SimpleDateFormat(outputFormat);

        // Example: input format "HH:mm", date "21:05" and output "hh:mm a" give "09:05 PM" when
        // the default locale uses English AM/PM markers. A bad outputFormat throws from the
        // constructor above.
        return sdf.format(calendar.getTime());
    }

    /**
     * Returns points from start toward end spaced about 2 meters apart, always ending with
     * endPoint. When the two are 2 meters apart or less, the list is just start then end.
     */
    public static ArrayList<LatLng> interpolatePoints(LatLng startPoint, LatLng endPoint) {


        ArrayList<LatLng> pointsList = new ArrayList<>();
        // Target spacing in meters, since haversineDistance returns meters.
        double intervals = 2.0; // Calculate the number of points based on a specific interval or factor
        double distance = haversineDistance(startPoint, endPoint);
        // t is the fraction of the full latitude and longitude difference covered by one 2 m step.
        // For points 10 m apart, t = 0.2, so each step adds a fifth of each difference. Steps are
        // straight lines in degrees.
        double t = intervals / distance;
        double dX = t * (endPoint.a - startPoint.a);
        double dY = t * (endPoint.b - startPoint.b);
        LatLng pointLatLng = startPoint;

        // In this branch startPoint itself is not added; the list begins one step past it.
        if (distance > 2) {

            // Stops at the first generated point within 2 m of the end. For the 10 m case that
            // gives about four points before endPoint is appended, depending on rounding near 2.0.
            while (distance > 2) {
                // Calculate intermediate points using linear interpolation
                pointLatLng = new LatLng(pointLatLng.a + dX, pointLatLng.b + dY);
                distance = haversineDistance(pointLatLng, endPoint);
                pointsList.add(pointLatLng);
            }
        } else {
            pointsList.add(startPoint);
        }
        // Add the end point to the list of points
        pointsList.add(endPoint);

        return pointsList;
    }




    /**
     * Moves the time to 23:59:59.999 of the same calendar day as seen in the preference time zone,
     * not the device zone.
     */
    public static Date toEndOfDay(Date dateTime, Context context) {
        Calendar calendar = getCalendarInTimezone(context);
        calendar.setTime(dateTime);
        calendar.set(Calendar.HOUR_OF_DAY, 23);
        calendar.set(Calendar.MINUTE, 59);
        calendar.set(Calendar.SECOND, 59);
        calendar.set(Calendar.MILLISECOND, 999);
        return calendar.getTime();
    }


    /**
     * A null view or missing input service throws inside the try and is only printed, so the call
     * never fails for the caller.
     */
    public static void hideKeyboard(Context context, View v) {
        try {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Activity.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * The map call runs only when the fine-location check returns PERMISSION_GRANTED and a map is
     * given. Otherwise the method only logs the check result and requests nothing.
     */
    public static void enableMyLocation(Context context, GoogleMap mGoogleMap) {
        // Check if permissions are granted, if so, enable the my location layer
        if (a_2.a(context, android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            Log.e("if tracking", a_2.a(context, Manifest.permission.ACCESS_FINE_LOCATION) + "");
            if (mGoogleMap != null) mGoogleMap.a(true);
            return;
        } else {
            Log.e("else tracking", a_2.a(context, Manifest.permission.ACCESS_FINE_LOCATION) + "");
        }

    }



    public static void showSnackbar(View v, String msg) {
        Snackbar.a(v, msg, Snackbar.LENGTH_SHORT).k();
    }

    /**
     * startIndex is inclusive and endIndex exclusive, and both must lie within text or setSpan
     * throws. For "Speed 80" with 6 and 8, only "80" becomes red and bold.
     */
    public static void highlightText(String text, int startIndex, int endIndex, TextView textView) {
        // Create a Spannable to apply multiple formatting styles
        Spannable spannable = Spannable.Factory.getInstance().newSpannable(text);

// Apply bold style
        StyleSpan boldSpan = new StyleSpan(Typeface.BOLD);

// Apply color style
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.RED);

// Set spans on the Spannable
        spannable.setSpan(colorSpan, startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The bold span uses inclusive edges and the colour span exclusive ones. This only differs
        // if text is later inserted right at either boundary.
        spannable.setSpan(boldSpan, startIndex, endIndex, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        textView.setText(spannable, TextView.BufferType.SPANNABLE);
    }


    /**
     * Only the exact pattern "hh:mm a" counts as 12-hour, matching what getTimePattern returns for
     * "12"; every other stored value, including empty, is treated as 24-hour.
     */
    public static boolean is24HourFormat(Context context) {
        AppPreferences appPreferences = new AppPreferences(context);
       return !appPreferences.getTimeFormat().equals("hh:mm a");
    }




    /**
     * Accepts a range when the end is not before the start and the span is at most seven whole
     * days. Otherwise it shows a long toast with the matching message and returns false.
     */
    public static boolean isDateRangeValid(Context context, Calendar startDate, Calendar endDate) {
        long millis1 = startDate.getTimeInMillis();
        long millis2 = endDate.getTimeInMillis();

        long diff = millis2 - millis1;
        long second = diff / 1000;
        // Long division truncates toward zero, so an end up to 59,999 ms before the start still
        // gives minute 0 and passes as non-negative.
        long minute = diff / (60 * 1000);
        long hour = diff / (60 * 60 * 1000);
        long day = diff / (24 * 60 * 60 * 1000);
        String message = "";
        if (minute >= 0l) {
            // day is truncated too: 7 days 23 hours gives day 7 and passes, while exactly 8 days
            // gives 8 and fails.
            if (day <= 7) {
                return true;

            } else {
                message = context.getString(R.string.date_difference_not_allow_more_then_seven_day);
            }
        } else {
            Log.e("dhours", hour + "\t from millie" + millis1 + "\tto millies" + millis2);
            message = context.getString(R.string.to_date_must_be_grater_then_from_date);

        }

        // Reached only on failure; a valid range returns before any toast.
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
        return false;
    }


    /**
     * Checks only the ASCII space character; tabs and other whitespace do not count.
     */
    public static boolean containsSpace(EditText editText) {
        return editText.getText().toString().contains(" ");
    }

    /**
     * Whitespace-only input counts as empty. On failure it shows msg on v and moves focus to the
     * field before returning false.
     */
    public static boolean validateNotEmpty(EditText editText, String msg, View v) {
        if (editText.getText().toString().trim().length() <= 0) {
            AppUtils.showSnackbar(v, msg);
            editText.requestFocus();
            return false;
        }
        return true;
    }

    /**
     * Null or empty input is false without running the pattern; otherwise the whole text must
     * match the platform email pattern.
     */
    public static final boolean isValidEmail(CharSequence target) {
        if (TextUtils.isEmpty(target)) {
            return false;
        } else {
            return Patterns.EMAIL_ADDRESS.matcher(target).matches();
        }
    }


    /**
     * Same checks, messages and truncation as isDateRangeValid; only the parameter order differs,
     * with the context last.
     */
    public static boolean isDateRangeValidSwapped(Calendar startDate, Calendar endDate, Context context) {
        long millis1 = startDate.getTimeInMillis();
        long millis2 = endDate.getTimeInMillis();

        long diff = millis2 - millis1;
        long second = diff / 1000;
        long minute = diff / (60 * 1000);
        long hour = diff / (60 * 60 * 1000);
        long day = diff / (24 * 60 * 60 * 1000);
        String message = "";
        if (minute >= 0l) {
            if (day <= 7) {
                return true;

            } else {
                message = context.getString(R.string.date_difference_not_allow_more_then_seven_day);
            }
        } else {
            Log.e("dhours", hour + "\t from millie" + millis1 + "\tto millies" + millis2);
            message = context.getString(R.string.to_date_must_be_grater_then_from_date);

        }
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
        return false;
    }



    public static boolean isJasperApp(String label) {
        return label.equals("com.taltator.abhedyasurksha.vts");
    }
    public static boolean isJuniperApp(String label){
        return label.contains("prosoftek");
    }

    public static boolean isKestrelApp(String label){
        return label.contains("prathikshatechnologies");
    }

    /**
     * Narrows the double from b.e.d.a.h.c to float, so very small differences at large values are
     * lost.
     */
    public static float distanceBetween(LatLng latLng1,LatLng latLng2){
     return  (float) b.e.d.a.h.c(latLng1,latLng2);

    }

    /**
     * As in formatEndOfDay, the fixed time is literal text; only the date part comes from now in
     * the device zone.
     */
    public static String formatStartOfDay(long now) {
        Date d = new Date(now);
        // ... format our date as a string.
        return new SimpleDateFormat("dd-MM-yyyy 00:00:00", Locale.ENGLISH).format(d);
    }


    /**
     * Only "12", ignoring case, yields the 12-hour pattern; any other value, such as "24" or "",
     * yields "HH:mm". A null value throws.
     */
    public static String getTimePattern(String val) {
        String pattern = "";
        if (val.equalsIgnoreCase("12"))
            pattern = "hh:mm a";
        else
            pattern = "HH:mm";
        return pattern;


    }


    /**
     * The zone ID comes from AppPreferences. TimeZone.getTimeZone falls back to GMT for an ID it
     * does not recognise, so a bad stored value silently formats in GMT.
     */
    public static SimpleDateFormat createDateFormat(Context context, String format) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(format, Locale.ENGLISH);
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone(AppPreferences.getInstance(context).getTimeZone()));
        return simpleDateFormat;
    }


    /**
     * radius must be in the same unit as r. The loop visits every degree but returns four points,
     * in the order 45, 135, 225 and 315. Latitude uses sin and longitude uses cos, so 45 is the
     * north-east point.
     */
    public static ArrayList<LatLng> circlePoints(LatLng center, double radius) {
        ArrayList<LatLng> latLngs = new ArrayList<>();
        double lat = 0;
        double lng = 0;

        //Earth’s radius, sphere
        double r = 6378.7;

        //Offset in decimal degrees
        double latOffset = radius / r * 57.295827908797776;
        // Dividing by the cosine of the centre latitude widens the longitude offset away from the
        // equator. For radius 1, latOffset is about 0.00898, so each diagonal point sits about
        // 0.00635 from the centre latitude.
        double lngOffset = latOffset / Math.cos(center.a * 0.017453277777777776);

        // The constant multiplying i, like the one for the centre latitude, turns degrees into the
        // radians that Math.sin and Math.cos expect.
        for (int i = 0; i < 361; i++) {
            double theta = i * 0.017453277777777776;
            lat = center.a + (Math.sin(theta) * latOffset);
            lng = center.b + (Math.cos(theta) * lngOffset);
            LatLng ltlng = new LatLng(lat, lng);
            // keep only the diagonal points at 45, 135, 225 and 315 degrees
            if (i % 45 == 0 && i != 0 && i != 90 && i != 180 && i != 270 && i != 360) {
                latLngs.add(ltlng);
            }
        }


        return latLngs;
    }

    /**
     * Returns a new calendar at the current time in the stored preference zone with English locale
     * rules; toStartOfDay and toEndOfDay build on it.
     */
    public static Calendar getCalendarInTimezone(Context context) {
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone(AppPreferences.getInstance(context).getTimeZone()), Locale.ENGLISH);


        return calendar;
    }

    /**
     * Sets midnight of the same day as seen in the preference zone, so the returned instant can
     * fall on a different date in the device zone.
     */
    public static Date toStartOfDay(Date dateTime, Context context) {
        Calendar calendar = getCalendarInTimezone(context);
        calendar.setTime(dateTime);
            calendar.set(Calendar.HOUR_OF_DAY, 0);

        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTime();
    }


    public static boolean isLagoonApp(String label) {
        return label.contains("sunshinegps");
    }

    /**
     * Private helper for interpolatePoints. It returns meters by converting an Earth-radius result
     * in miles with 1609 meters per mile.
     */
    private static double haversineDistance(LatLng startPoint, LatLng endPoint) {
        final double R = 3958.75; // Radius of the Earth in miles
        double latDistance = Math.toRadians(endPoint.a - startPoint.a);
        double lonDistance = Math.toRadians(endPoint.b - startPoint.b);
        double a = Math.sin(latDistance / 2) * Math.sin(latDistance / 2)+ Math.cos(Math.toRadians(startPoint.a)) * Math.cos(Math.toRadians(endPoint.a))* Math.sin(lonDistance / 2) * Math.sin(lonDistance / 2);

        double c = 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
        double distance = R * c;
        final int meterConversion = 1609;
        // Narrowing to float before widening back drops precision. For points one degree of
        // latitude apart, the result is about 69.09 miles × 1609 ≈ 111,170 m.
        return (float) (distance * meterConversion);
    }

    /**
     * ACTION_DIAL only opens the dialer with the number filled in; it does not place the call, so
     * no call permission is involved.
     */
    public static void dialNumber(Context context,String phoneNumber){
        Intent intent = new Intent(Intent.ACTION_DIAL);
        intent.setData(Uri.parse("tel:" + phoneNumber));
        context.startActivity(intent);

    }
    public static boolean isLarchApp(String label){
        return label.equals("com.taltator.reckontag.vts");
    }

    /**
     * Long-duration toast on the given context, the same call isDateRangeValid uses for its
     * failure messages.
     */
    public static void showLongToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
    }
    public static boolean isLaurelApp(String label){
        return label.contains("assettrack");
    }

    public static boolean isLilacApp(String label){
        return label.equals("com.taltator.roadgps.vts");
    }


    /**
     * Short-duration counterpart of showLongToast.
     */
    public static void showShortToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public static boolean isLindenApp(String label){
        return label.contains("atapata");
    }

    public static boolean isLotusApp(String label){
        return label.contains("roadrexpress");
    }

    /**
     * Places the toast against the end edge with a 50 px horizontal offset from that edge.
     */
    public static void showToastRight(Context context, String msg) {
        Toast toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.END, 50, 0);
        toast.show();
    }

    public static boolean isLynxApp(String label){
        return label.equals("com.taltator.avtrack1.vts");
    }

    public static boolean isMapleApp(String label){
        return label.contains("roottrace");
    }

    public static boolean isMarbleApp(String label){
        return label.equals("com.taltator.crystalgps.vts");
    }

    public static boolean isMeadowApp(String label){
        return label.equals("com.taltator.rrgps.vts");
    }

    public static boolean isMesaApp(String label){
        return label.contains("durvainfotech");
    }
    public static boolean isMistApp(String label){
        return label.equals("ssi");
    }

    public static boolean isNectarApp(String label){
        return label.contains("eagleeyes");
    }
    public static boolean isNimbusApp(String label){
        return label.equals("com.taltator.sahibgps.vts");
    }

    public static boolean isOakApp(String label){
        return label.contains("easysecuregpsindia");
    }
    public static boolean isOnyxApp(String label){
        return label.contains("saidrushti");
    }

    public static boolean isOpalApp(String label){
        return label.equals("com.taltator.easytrackindia.vts");
    }
    public static boolean isOrchidApp(String label){
        return label.equals("com.taltator.samtracker.vts");
    }

    public static boolean isOspreyApp(String label){
        return label.equals("com.taltator.ezztag.vts");
    }
    public static boolean isOtterApp(String label){
        return label.equals("com.taltator.sanagps.vts");
    }

    public static boolean isPebbleApp(String label){
        return label.contains("findme");
    }
    public static boolean isPineApp(String label){
        return label.contains("satrun");
    }

    public static boolean isPlumeApp(String label){
        return label.equals("com.taltator.fleetsuraksha.vts");
    }
    public static boolean isPoplarApp(String label){
        return label.contains("securemevtrack");
    }

    public static boolean isQuartzApp(String label){
        return label.equals("com.taltator.freightindiagps.vts");
    }

    public static boolean isQuillApp(String label){
        return label.equals("com.taltator.sglgps.vts");
    }

    public static boolean isRavenApp(String label){
        return label.contains("gpsdeskretail");
    }
    public static boolean isReedApp(String label){
        return label.contains("skgps");
    }

    public static boolean isRidgeApp(String label){
        return label.equals("com.taltator.gadimalik.vts");
    }

    public static boolean isRobinApp(String label){
        return label.equals("com.taltator.skurzgps.vts");
    }

    public static boolean isRubyApp(String label){
        return label.contains("gotracker");
    }

    public static boolean isSaffronApp(String label){
        return label.contains("smarteyetrack");
    }

    public static boolean isSageApp(String label){
        return label.equals("com.taltator.goldtrack.vts");
    }

    public static boolean isSequoiaApp(String label){
        return label.equals("com.taltator.socusvehicletracking.vts");
    }
    public static boolean isSierraApp(String label){
        return label.equals("com.taltator.gpswalapictor.vts");
    }

    public static boolean isSlateApp(String label){
        return label.contains("spotyourcar");
    }
    public static boolean isSparrowApp(String label){
        return label.equals("com.taltator.goyo.vts");
    }

    public static boolean isSpruceApp(String label){
        return label.contains("sraggps");
    }
    public static boolean isSummitApp(String label){
        return label.equals("com.taltator.gpsbharatfleet.vts");
    }

    public static boolean isTamarindApp(String label){
        return label.equals("com.taltator.stargpstracker.vts");
    }
    public static boolean isThistleApp(String label){
        return label.contains("gpsdekho");
    }

    public static boolean isThornApp(String label){
        return label.contains("starktrack");
    }
    public static boolean isTideApp(String label){
        return label.equals("com.gpsdeskmycab.vts");
    }

    public static boolean isTimberApp(String label){
        return label.equals("com.taltator.starline.vts");
    }

    public static boolean isTopazApp(String label){
        return label.equals("com.taltator.gpsfleetmanagementsystem.vts");
    }

    public static boolean isTulipApp(String label){
        return label.contains("gpslinker");
    }

    public static boolean isTundraApp(String label){
        return label.equals("com.taltator.superfastgps.vts");
    }

    /**
     * Only instance method that starts sound. Repeated calls reuse the same player, and a call
     * after stopSiren creates a fresh one because the field was reset to null.
     */
    public void playSiren() {
        // Create the player on first use
        if (sirenPlayer == null) {
            sirenPlayer = MediaPlayer.create(context, R.raw.siren);
        }
        // Looping keeps the siren sounding until stopSiren is called on this same instance.
        sirenPlayer.setLooping(true);
        sirenPlayer.start();
    }

    /**
     * Does nothing below API 21. color is passed to a_2.a together with the activity, and that
     * result is set as the status bar colour.
     */
    public void setStatusBarColor2(Activity activity,int color) {
        // Change the color of the status bar
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                window.setStatusBarColor(a_2.a(activity, color));
                // On API 21 and 22 the colour just set is immediately replaced with the value for
                // android.R.color.black. From API 23 on, only the first call takes effect.
                if(android.os.Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP || android.os.Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP_MR1) {
                    window.setStatusBarColor(a_2.a(activity, android.R.color.black));
                }
            }

        }
    }


    /**
     * Stops and releases only a player that is currently playing; a player that exists but is not
     * playing is left as it is.
     */
    public void stopSiren() {
        if (sirenPlayer != null && sirenPlayer.isPlaying()) {
            sirenPlayer.stop();
            sirenPlayer.release();
            sirenPlayer = null; // Release resources and set to null for safety
        }
    }
}
