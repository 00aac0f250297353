package com.taltator.flitrack.vts.extra;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.TimeZone;

/**
 * The app's settings and session, kept in SharedPreferences.
 */
public class AppPreferences {
    private static final String PREF_NAME = "vts_preferences";
    private static final String TIME_ZONE = "time_zone";
    private static final String TIME_FORMAT = "time_format";

    private final SharedPreferences preferences;

    public AppPreferences(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public static AppPreferences getInstance(Context context) {
        return new AppPreferences(context);
    }

    public String getTimeZone() {
        return preferences.getString(TIME_ZONE, TimeZone.getDefault().getID());
    }

    public void setTimeZone(String timeZone) {
        preferences.edit().putString(TIME_ZONE, timeZone).apply();
    }

    public String getTimeFormat() {
        return preferences.getString(TIME_FORMAT, "HH:mm");
    }

    public void setTimeFormat(String timeFormat) {
        preferences.edit().putString(TIME_FORMAT, timeFormat).apply();
    }
}
