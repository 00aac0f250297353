/*
 * Reads and writes the app's settings in one private SharedPreferences file; each getter returns a
 * fixed default when its key was never written. getInstance builds a new wrapper on every call,
 * but each wrapper opens the same file through the application context, so a value written through
 * one is read through any other. Writes use apply, which updates the in-memory values at once and
 * saves to disk in the background. Parked object ids are kept as one comma-joined string that
 * getParkedObjectIds splits and setParkedObjectIds joins.
 */
package com.taltator.flitrack.vts.extra;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.TimeZone;

/**
 * The app's settings and session, kept in SharedPreferences.
 */
public class AppPreferences {
    /**
     * These strings are the stored key names: renaming one loses whatever was saved under the old
     * name.
     */
    private static final String PREF_NAME = "vts_preferences";
    private static final String TIME_ZONE = "time_zone";
    private static final String TIME_FORMAT = "time_format";
    private static final String PACKAGE_NAME = "package_name";
    private static final String ACTIVATED = "activated";
    private static final String BASE_URL = "base_url";
    private static final String SERVER_HOST = "server_host";
    private static final String USER_ID = "user_id";
    private static final String PROJECT_ID = "project_id";
    private static final String ACCOUNT_ID = "account_id";
    private static final String MAP_TYPE = "map_type";
    private static final String PARKED_OBJECT_IDS = "parked_object_ids";
    private static final String PARKED_OBJECTS_JSON = "parked_objects_json";
    private static final String PARKING_MODE = "parking_mode";
    private static final String APP_IN_BACKGROUND = "app_in_background";
    private static final String SOUND_ENABLED = "sound_enabled";
    private static final String LANGUAGE_ID = "language_id";
    private static final String USER_TYPE = "user_type";
    private static final String DATE_FORMAT = "date_format";
    private static final String VEHICLE_COUNT = "vehicle_count";
    private static final String FILTER_SELECTION = "filter_selection";
    private static final String REFRESH_INTERVAL = "refresh_interval";
    private static final String COLLECT_DATA = "collect_data";
    private static final String COMMAND_TIMER = "command_timer";
    private static final String TRAFFIC = "traffic";
    private static final String GEOFENCE_VISIBLE = "geofence_visible";
    private static final String BATTERY_PERCENT_VISIBLE = "battery_percent_visible";
    private static final String BATTERY_VOLTAGE_VISIBLE = "battery_voltage_visible";
    private static final String OVER_SPEED = "over_speed";
    private static final String TOOLTIP_PORTS = "tooltip_ports";

    /**
     * The single store behind every getter and setter below.
     */
    private final SharedPreferences preferences;

    public AppPreferences(Context context) {
        // Using the application context keeps the wrapper from holding on to an activity or
        // service context.
        preferences = context.getApplicationContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public static AppPreferences getInstance(Context context) {
        // No caching here: each call allocates a wrapper, while the platform hands back the same
        // SharedPreferences for the same file name.
        return new AppPreferences(context);
    }

    public String getTimeZone() {
        // With no stored zone, the device's current default zone id is returned, so the result
        // follows the device until a zone is saved.
        return preferences.getString(TIME_ZONE, TimeZone.getDefault().getID());
    }

    public void setTimeZone(String timeZone) {
        preferences.edit().putString(TIME_ZONE, timeZone).apply();
    }

    public String getTimeFormat() {
        // Defaults to a 24-hour pattern, so five past two in the afternoon shows as "14:05".
        return preferences.getString(TIME_FORMAT, "HH:mm");
    }

    public void setTimeFormat(String timeFormat) {
        preferences.edit().putString(TIME_FORMAT, timeFormat).apply();
    }

    public void savePackageName(String packageName) {
        preferences.edit().putString(PACKAGE_NAME, packageName).apply();
    }

    public String getPackageName() {
        return preferences.getString(PACKAGE_NAME, "");
    }

    public boolean isActivated() {
        return preferences.getBoolean(ACTIVATED, false);
    }

    public void setActivated(boolean activated) {
        preferences.edit().putBoolean(ACTIVATED, activated).apply();
    }

    public String getBaseUrl() {
        // Empty until set; ApiClient.getClient takes the empty value as the sign to use the
        // activation server instead.
        return preferences.getString(BASE_URL, "");
    }

    public void setBaseUrl(String baseUrl) {
        preferences.edit().putString(BASE_URL, baseUrl).apply();
    }

    public String getServerHost() {
        return preferences.getString(SERVER_HOST, "");
    }

    public void setServerHost(String serverHost) {
        preferences.edit().putString(SERVER_HOST, serverHost).apply();
    }

    public String getUserId() {
        return preferences.getString(USER_ID, "");
    }

    public void setUserId(String userId) {
        preferences.edit().putString(USER_ID, userId).apply();
    }

    public String getProjectId() {
        return preferences.getString(PROJECT_ID, "");
    }

    public String getAccountId() {
        return preferences.getString(ACCOUNT_ID, "");
    }

    public String getLanguageId() {
        // Defaults to the string "1" rather than to an empty string.
        return preferences.getString(LANGUAGE_ID, "1");
    }

    public int getUserType() {
        return preferences.getInt(USER_TYPE, 0);
    }

    /** The pattern dates are shown in. */
    public String getDateFormat() {
        return preferences.getString(DATE_FORMAT, "dd-MM-yyyy");
    }

    /** The map type as the Live Tracking spinner's position: 0 normal, 1 hybrid, 2 satellite, 3 terrain. */
    public int getMapType() {
        return preferences.getInt(MAP_TYPE, 0);
    }

    /** The ids of the objects with parking on; clearing the list clears the stored ids. */
    public ArrayList<String> getParkedObjectIds() {
        String ids = preferences.getString(PARKED_OBJECT_IDS, "");
        // The empty case is checked first because splitting an empty string gives a list holding
        // one empty id; "12,7" gives ["12", "7"]. The subclass overrides only clear, so add and
        // remove change this copy alone and must be saved with setParkedObjectIds, while clear
        // also writes the now empty list back.
        return new ArrayList<String>(ids.isEmpty() ? new ArrayList<>() : Arrays.asList(ids.split(","))) {
            @Override
            public void clear() {
                super.clear();
                setParkedObjectIds(this);
            }
        };
    }

    public void setParkedObjectIds(ArrayList<String> ids) {
        // An id containing a comma would read back as two ids; an empty list is stored as the
        // empty string, which reads back as an empty list.
        preferences.edit().putString(PARKED_OBJECT_IDS, String.join(",", ids)).apply();
    }

    public void setParkedObjectsJson(String json) {
        preferences.edit().putString(PARKED_OBJECTS_JSON, json).apply();
    }

    public boolean isParkingModeEnabled() {
        return preferences.getBoolean(PARKING_MODE, false);
    }

    public void setParkingModeEnabled(boolean enabled) {
        preferences.edit().putBoolean(PARKING_MODE, enabled).apply();
    }

    public boolean isAppInBackground() {
        return preferences.getBoolean(APP_IN_BACKGROUND, false);
    }

    public void setAppInBackground(boolean inBackground) {
        preferences.edit().putBoolean(APP_IN_BACKGROUND, inBackground).apply();
    }

    public void setSoundEnabled(boolean enabled) {
        preferences.edit().putBoolean(SOUND_ENABLED, enabled).apply();
    }

    public void setMapType(int mapType) {
        preferences.edit().putInt(MAP_TYPE, mapType).apply();
    }

    public void setVehicleCount(int count) {
        preferences.edit().putInt(VEHICLE_COUNT, count).apply();
    }

    /** Forgets the vehicle filter the screens keep. */
    public void resetFilterSelection() {
        preferences.edit().remove(FILTER_SELECTION).apply();
    }

    /** The ids of the vehicles parking mode guards: its parked objects. */
    public ArrayList<String> getParkedVehicleIds() {
        // Returns the same kind of list, so clear on it also clears the stored parked ids.
        return getParkedObjectIds();
    }

    /** Milliseconds between two refreshes of the live map. */
    public long getRefreshInterval() {
        // Defaults to 10000 ms, one refresh every ten seconds.
        return preferences.getLong(REFRESH_INTERVAL, 10000L);
    }

    public boolean isCollectDataEnabled() {
        return preferences.getBoolean(COLLECT_DATA, false);
    }

    public boolean isCommandTimerEnabled() {
        return preferences.getBoolean(COMMAND_TIMER, false);
    }

    public boolean isTrafficEnabled() {
        return preferences.getBoolean(TRAFFIC, false);
    }

    public boolean isGeofenceVisible() {
        // The only flag here that defaults to true: geofences show until turned off.
        return preferences.getBoolean(GEOFENCE_VISIBLE, true);
    }

    public void setGeofenceVisible(boolean visible) {
        preferences.edit().putBoolean(GEOFENCE_VISIBLE, visible).apply();
    }

    public boolean isBatteryPercentVisible() {
        return preferences.getBoolean(BATTERY_PERCENT_VISIBLE, false);
    }

    public void setBatteryPercentVisible(boolean visible) {
        preferences.edit().putBoolean(BATTERY_PERCENT_VISIBLE, visible).apply();
    }

    public boolean isBatteryVoltageVisible() {
        return preferences.getBoolean(BATTERY_VOLTAGE_VISIBLE, false);
    }

    public void setBatteryVoltageVisible(boolean visible) {
        preferences.edit().putBoolean(BATTERY_VOLTAGE_VISIBLE, visible).apply();
    }

    public int getOverSpeed() {
        return preferences.getInt(OVER_SPEED, 60);
    }

    /** The ports the tooltip shows, comma-separated. */
    public String getTooltipPorts() {
        // The default applies only when the key is missing; a stored empty string comes back
        // empty, not as these five ports.
        return preferences.getString(TOOLTIP_PORTS, "IGNITION,POWER,GPS,AC,DOOR");
    }
}
