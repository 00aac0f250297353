package com.taltator.flitrack.vts.fragments;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.TextInputLayout;
import android.support.design.widget.x;
import android.support.v4.app.o;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.ActionBar;
import android.support.v7.app.m;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatSpinner;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import b.e.d.a.a.d_2;
import b.h.a.a.c.JsonResponse;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.github.pengrad.mapscaleview.MapScaleView;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.g_2;
import com.google.android.gms.maps.model.h;
import com.google.android.gms.maps.model.k;
import com.google.android.gms.maps.model.l;
import com.google.gson.JsonObject;
import com.kyleduo.switchbutton.SwitchButton;
import com.taltator.flitrack.vts.adapters.ClusterRenderer;
import com.taltator.flitrack.vts.adapters.LiveTrackVehicleListAdapter;
import com.taltator.flitrack.vts.adapters.MapTypeAdapter;
import com.taltator.flitrack.vts.adapters.TemperatureAdapter;
import com.taltator.flitrack.vts.extra.AppPreferences;
import com.taltator.flitrack.vts.extra.AppUtils;
import com.taltator.flitrack.vts.extra.FeatureFlags;
import com.taltator.flitrack.vts.extra.MarkerIconProvider;
import com.taltator.flitrack.vts.main.AdvancePlayBack;
import com.taltator.flitrack.vts.main.DriverActivity;
import com.taltator.flitrack.vts.main.ImmobilizeActivity;
import com.taltator.flitrack.vts.main.MainActivity;
import com.taltator.flitrack.vts.main.RoutInfoReportsActivity;
import com.taltator.flitrack.vts.models.LiveTrackingModel;
import com.taltator.flitrack.vts.models.TemperatureItems;
import com.taltator.flitrack.vts.reports.AlertReport;
import com.taltator.flitrack.vts.slideDatePicker.SlideDatePicker;
import com.taltator.flitrack.vts.widgets.BaseMapFragment;
import com.taltator.flitrack.vts.widgets.ImageTransform;
import com.taltator.flitrack.vts.widgets.LoadingDialog;
import com.taltator.flitrack.vts.widgets.TooltipPortView;
import com.taltator.volca.vts.R;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;

public class LiveTracking extends BaseMapFragment implements View.OnClickListener,
        GoogleMap.OnMapClickListener, AdapterView.OnItemSelectedListener, CompoundButton.OnCheckedChangeListener,
        AdapterView.OnItemClickListener, OnMapReadyCallback, d_2.d_3, d_2.b_2<LiveTrackingModel>, GoogleMap.OnCameraMoveListener,
        GoogleMap.OnMarkerClickListener, TextWatcher {

    /**
     * Static, so the value is shared by every instance; while true, each camera move calls
     * resetTooltipSheet so the sheet collapses or shrinks as the user pans.
     */
    public static boolean cameraLocked;
    private Dialog immobilizerDialog;
    private ViewGroup driverPanelView;
    private String googleRouteUrl;
    private TextView lastDistanceText;
    /**
     * Read from the "openFromWindow" argument; it hides the window panel in showVehicle and delays
     * the camera move in selectVehicle by one second.
     */
    boolean openFromWindow;
    private ViewGroup portsPanel;
    private ImageView settingIcon;
    private String googleMapUrl;
    boolean launchedFromStatus;
    private ViewGroup odometerPanel;
    private ImageView alertIcon;
    private boolean filterApplied;
    MainActivity mainActivity;
    private ViewGroup fuelPanel;
    ListView companyList;
    private boolean filterRefreshed;
    private TextView overSpeedUnitText;
    private View windowPanel;
    ViewGroup locationPanel;
    ListView vehicleList;
    private boolean selectionApplied;
    boolean tooltipRequested;
    private AlertDialog unfollowDialog;
    private ViewGroup distancePanel;
    ListView groupList;
    /**
     * Snapshot of the company list's checked positions taken after each click; a null result skips
     * rebuilding checkedCompanyNames.
     */
    private SparseBooleanArray checkedCompanies;
    private MenuItem filterMenuItem;
    private ActionBar actionBar;
    private ViewGroup speedPanel;
    private SparseBooleanArray checkedGroups;
    /**
     * Created in onMapReady, so it is null until the map is ready; filterVehicles, refreshClusters
     * and the Done button all call it.
     */
    d_2<LiveTrackingModel> clusterManager;
    /**
     * Loaded from preferences in the view setup; it switches onVehicleResponse between the
     * animated path (samples interpolated by scheduleRefresh) and the direct path (marker moved
     * and a trail segment drawn on every refresh).
     */
    boolean collectDataMode;
    private ViewGroup durationPanel;
    private String userId;
    private SparseBooleanArray checkedVehicles;
    ClusterRenderer clusterRenderer;
    /**
     * Start point of the next trail segment in addTrailSegment; it moves forward to the vehicle's
     * position after each segment and is cleared by stopFollowing.
     */
    private LatLng lastFollowPosition;
    private ViewGroup parkingPanel;
    /**
     * companyNames and companyIds are parallel lists indexed like the list rows, so a checked row
     * i maps to companyIds.get(i); row 0 is the select-all entry.
     */
    ArrayList<String> companyNames;
    private SparseBooleanArray checkedBranches;
    Disposable subscription;
    private ViewGroup mapToolbarPanel;
    ArrayList<String> companyIds;
    private MarkerIconProvider markerIconProvider;
    private com.google.android.gms.maps.model.e_2 geofenceCircle;
    private ViewGroup lastDurationPanel;
    ArrayList<String> vehicleNames;
    private x vehicleListSheet;
    private android.support.v7.app.B shareDialog;
    private ViewGroup lastParkingPanel;
    ArrayList<String> vehicleIds;
    private LiveTrackVehicleListAdapter vehicleListAdapter;
    private AppCompatSpinner validitySpinner;
    private ViewGroup lastKmPanel;
    ArrayList<String> groupNames;
    private TextView vehicleListTitle;
    private FrameLayout spinnerContainer;
    /**
     * Vehicle id passed in the arguments; it is used as the fallback id for alerts, playback,
     * settings and stoppage when tooltipVehicleId is null.
     */
    private int initialVehicleId;
    ArrayList<String> groupIds;
    /**
     * Scratch list refilled by restoreGroupSelection on each call; the other restored*Ids lists
     * work the same way for their own lists.
     */
    private ArrayList<String> restoredGroupIds;
    EditText tripDescriptionInput;
    private ArrayList<String> validityOptions;
    private int vehicleId;
    ArrayList<String> branchNames;
    private ArrayList<String> restoredVehicleIds;
    Calendar tripDateCalendar;
    private AppCompatEditText emailInput;
    ArrayList<String> branchIds;
    private ArrayList<String> restoredBranchIds;
    SimpleDateFormat tripDateFormat;
    private AppCompatEditText mobileInput;
    ProgressBar mainProgress;
    /**
     * Comma-joined ids, or null for no restriction; the value is sent as-is in every live-tracking
     * request, so clearing it widens the next refresh to everything the user may see.
     */
    private String selectedCompanyId;
    SlideDatePicker tripDatePicker;
    private TextInputLayout mobileInputLayout;
    ProgressBar filterProgress;
    private String selectedGroupId;
    AlertDialog tripDialog;
    private TextInputLayout emailInputLayout;
    private SwitchButton immobilizeSwitch;
    private String selectedVehicleId;
    Button sendButton;
    private SwitchButton securitySwitch;
    private String selectedBranchId;
    private ViewGroup immobilizePanel;
    private ViewGroup securityPanel;
    private TextView immobilizeVehicleNumber;
    private TextView immobilizeLabel;
    private TextView immobilizeStatusIcon;
    private LatLng clickedPosition;
    private RelativeLayout sharePanel;
    private TextView shareMessageText;
    private TextView securityStatusIcon;
    private ArrayList<l> polylineList;
    private TextView vehicleNoText;
    TextView shareLinkText;
    LoadingDialog loadingDialog;
    private TextView dateText;
    private String packageName;
    ArrayAdapter<String> branchAdapter;
    private TextView timeText;
    private FrameLayout mapContainer;
    ArrayAdapter<String> companyAdapter;
    private TextView maxValueText;
    ArrayAdapter<String> groupAdapter;
    private TextView avgValueText;
    private TextView parkedText;
    Button btnBranch;
    boolean cameraUpdatePending;
    ArrayAdapter vehicleAdapter;
    AppCompatCheckBox batteryVoltageCheck;
    public ArrayList<String> restoredCompanyIds;
    private TemperatureAdapter temperatureAdapter;
    AppCompatCheckBox batteryPercentCheck;
    ViewGroup driverDataPanel;
    public boolean followingActive;
    private ArrayList<TemperatureItems> temperatureItems;
    /**
     * Latest model for each vehicle id, keyed by the integer id; each refresh overwrites entries
     * in place, and only the Done button clears it, so vehicles missing from a later response stay
     * on the map until then.
     */
    Hashtable<Integer, LiveTrackingModel> vehicleModels;
    private ViewGroup batteryPercentPanel;
    public boolean vehicleSelected;
    private ViewGroup temperaturePanel;
    /**
     * Vehicles to show in clusters on the next redraw; filterVehicles rebuilds it and leaves out
     * the tracked vehicle, because followMarker draws that one.
     */
    private ArrayList<LiveTrackingModel> filteredModels;
    private ViewGroup batteryVoltagePanel;
    public LiveTrackingModel selectedVehicle;
    boolean skipFitOnRefresh;
    /**
     * Copy of filteredModels that filterVisibleVehicles walks off the main path, so filterVehicles
     * can clear filteredModels without disturbing a redraw in progress.
     */
    private ArrayList<LiveTrackingModel> clusterModels;
    /**
     * Non-null only while a countdown runs; startCountdown creates a timer only when this is null,
     * so cancelCountdown must set it back to null or refreshing cannot restart.
     */
    private CountDownTimer refreshTimer;
    private ImageView ttPowerIcon;
    /**
     * Dedicated marker for the tracked vehicle, separate from the clusters; showVehicle creates it
     * only when it is null, and stopFollowing removes it and sets it to null.
     */
    g_2 followMarker;
    ImageView imgDriver;
    ImageView imgSetting;
    ImageView ivAddTrip;
    public boolean openedFromVehicleStatus;
    private ImageView ttGpsIcon;
    Spinner mapTypeSpinner;
    public boolean trackingVehicle;
    private ImageView ttAcIcon;
    ImageView backButton;
    /**
     * JSON extras passed with the followed samples; they are handed to the follow window along
     * with followedVehicles and cleared by stopFollowing.
     */
    ArrayList<JSONObject> followExtras;
    ViewGroup settingPanel;
    private ImageView ttIgnitionIcon;
    /**
     * Samples of the tracked vehicle in arrival order; lastIndex and nextIndex point at the pair
     * the animation is moving between.
     */
    ArrayList<LiveTrackingModel> followedVehicles;
    ListView lvBranch;
    Unbinder unbinder;
    MapScaleView mapScaleView;
    private ImageView ttDoorIcon;
    private RelativeLayout ttSettingLayout;
    /**
     * lastPosition is the newest tracked position and previousPosition the one before it;
     * collect-data mode compares them to tell whether the vehicle has moved.
     */
    LatLng lastPosition;
    g_2 routeOverlay;
    private ImageView ttFuelIcon;
    private LinearLayout bottomTooltipPanel;
    LatLng previousPosition;
    NestedScrollView nsvTooltip;
    ArrayList<com.google.android.gms.maps.model.e_2> geofenceCircles;
    private TextView ttParkingText;
    EditText overSpeedInput;
    ArrayList<g_2> markerList;
    RelativeLayout panelAlert;
    ViewGroup panelLicenseDate;
    ViewGroup panelMainMap;
    RelativeLayout panelPlayBack;
    private TextView ttDurationText;
    android.support.v7.app.B playbackSettingDialog;
    ArrayList<l> polylines;
    private TextView ttDistanceText;
    private ViewGroup overSpeedPanel;
    ArrayList<com.google.android.gms.maps.model.j> polygons;
    private TextView ttLocationText;
    private View geofenceLine;
    /**
     * Points interpolated between followedVehicles[lastIndex] and followedVehicles[nextIndex];
     * routeIndex steps through them during the animation.
     */
    ArrayList<LatLng> routePoints;
    private TextView ttSpeedText;
    private BottomSheetBehavior tooltipSheet;
    private TextView ttOdometerText;
    ViewGroup toolTipDataPanel;
    TextView tvBatteryPercentPersonal;
    TextView tvCollectData;
    TextView tvDeviceTypePersonal;
    TextView tvDriverName;
    TextView tvDriverNo1;
    TextView tvDriverNo2;
    TextView tvPercentage;
    TextView tvPercentagePersonal;
    TextView tvVehicleLicenceExpire;
    TextView tvVoltage;
    TextView tvVoltagePersonal;
    private TextView fuelText;
    /**
     * Handle for the route animation, disposed by cancelPendingRequest when following stops or the
     * fragment goes away.
     */
    Disposable routeDisposable;
    ViewGroup tooltipPanel;
    private TextView alertBadge;
    ViewGroup viewPersonalTooltip;
    ViewGroup viewVtsTooltip;
    Button companyButton;
    private String batteryPercent;
    LinearLayout shareLinkLayout;
    Button vehicleButton;
    private String deviceModel;
    l routeLine;
    Button doneButton;
    o hostActivity;
    private TextView lastDurationText;
    int polylineIndex;
    AppCompatCheckBox geofenceCheck;
    Button groupButton;
    String commandLabel;
    private TextView lastParkingText;
    /**
     * Id of the selected or followed vehicle as a string; "0" means none, and filterVehicles and
     * selectVehicle look this value up in vehicleModels.
     */
    public String currentVehicleId = "0";
    /**
     * Position within routePoints for the current animation step; it is reset to 0 whenever a new
     * segment is interpolated.
     */
    public int routeIndex = 0;
    /**
     * startPolylines, trailPolylines and trailPoints hold the follow trail drawn on the map;
     * stopFollowing removes each polyline so no stray lines remain after following ends.
     */
    ArrayList<l> startPolylines = new ArrayList<>();
    ArrayList<l> trailPolylines = new ArrayList<>();
    ArrayList<LatLng> trailPoints = new ArrayList<>();
    String startAddress = "";
    String endAddress = "";
    /**
     * Zoom level for centring on a single vehicle, used by moveCameraTo and the delayed move in
     * selectVehicle.
     */
    private float defaultZoom = 15.6F;
    GoogleMap googleMap = null;
    private ViewGroup rootView = null;
    String vehicleNumber = "";
    private String location = "";
    private String driverInfo = "";
    private String dataReceivedTime = "";
    private String alertCount = "";
    private String ignitionPort = "";
    private String acPort = "";
    private String powerPort = "";
    private String gpsPort = "";
    private String travelDuration = "";
    private String travelDistance = "";
    private String speed = "0";
    private String speedUnit = "";
    private String odometer = "";
    private String fuel = "";
    private String doorPort = "";
    private String seatbeltPort = "";
    private String fuelPort = "";
    private String vehicleStatus = "";
    String vehicleType = "";
    private String tooltipVehicleType = "";
    private String imeiNo = "";
    /**
     * "TRUE"/"FALSE" strings from the tooltip data that decide whether the immobilize and security
     * controls appear; the *Status and On/Off fields below decide which icon and switch state
     * updateImmobilizeUi shows.
     */
    private String isImmobilize = "FALSE";
    private String isSecurity = "FALSE";
    private String securityStatus = "FAIL";
    private String immobilizeStatus = "FAIL";
    private String immobilize = "Off";
    private String security = "Off";
    private String stopDuration = "";
    boolean mapPaused = false;
    RelativeLayout filterPanel = null;
    private String tooltipVehicleId = "";
    private int zoomCounter = 0;
    private double previousLatitude = 0.0;
    private double previousLongitude = 0.0;
    /**
     * Last latitude, longitude and heading for each vehicle id string, kept across refreshes so
     * onVehicleResponse can work out a heading when the server's angle is missing.
     */
    private Hashtable lastLatitudes = null;
    private Hashtable lastLongitudes = null;
    private Hashtable lastAngles = null;
    String checkedCompanyNames = "";
    String checkedGroupNames = "";
    String checkedVehicleNames = "";
    String checkedBranchNames = "";
    /**
     * Count of checked vehicle rows, recomputed by getCheckedValues; a value of 1 makes the Done
     * button request a single vehicle instead of a filtered overview.
     */
    private int selectedCount = 0;
    private int checkedGroupCount = 0;
    String logTag = "LiveTracking";
    /**
     * Cleared by RefreshTimer when it sends a request and set again after a successful response is
     * processed.
     */
    boolean ready = true;
    int spinnerBottomPadding = 0;
    private String lastRunningDistance = "";
    private String lastParkDuration = "";
    private String lastRunningDuration = "";
    private String licenceExpire = "";
    private String internalBatteryPercent = "";
    private double latitude = 0.0;
    private double longitude = 0.0;
    private float screenDensity = 0.0F;
    String tripSummary = "";
    String tripDescriptionText = "";
    /**
     * Date pattern from preferences; showAddTripDialog joins it with a time pattern to format the
     * trip date.
     */
    String dateFormatPattern = "dd-MM-yyyy";
    String tripDate = "";
    boolean use24HourFormat = true;
    private String avgSpeed = "0";
    private String maxSpeed = "0";
    /**
     * Last vehicle handed to showVehicle; a different id stops the current follow before the new
     * one starts.
     */
    private String previousVehicleId = "0";
    /**
     * Initial rotation for followMarker; restricted vehicle types get 0 so their icon stays
     * upright.
     */
    double bearing = 0.0;
    /**
     * lastIndex and nextIndex are the sample pair in followedVehicles the animation runs between;
     * stopFollowing resets both to 0.
     */
    int lastIndex = 0;
    int nextIndex = 0;
    /**
     * Counts samples in collect-data mode; from the second sample on, the "collecting data" label
     * is hidden.
     */
    private int positionCounter = 0;
    /**
     * Milliseconds between animation steps; 30000 divided by the number of interpolated points, so
     * one segment takes about 30 seconds.
     */
    int animationDelay = 0;
    /**
     * True when no segment animation is running; onVehicleResponse starts a new one only while it
     * is true, and stopFollowing sets it back to true.
     */
    boolean snapEnabled = true;
    LatLng startPosition = null;
    LatLng firstPosition = null;
    String windowId = "0";
    /**
     * Share request values collected from the share dialog just before shareLocation runs.
     */
    private String shareMobile = null;
    private String shareEmail = null;
    private String shareValidity = null;
    private String shareLocationCoords = null;
    String shareLink = "";
    /**
     * Which share channels the dialog offers; they pick the input fields in showShareOptions and
     * the result text in showShareFields.
     */
    boolean showEmail = false;
    boolean showMobile = false;

    /**
     * Called when the company list changes, so branches, groups and vehicles loaded for the
     * earlier companies cannot leak into the new filter; the company lists themselves are kept.
     */
    private void resetFilters() {
        checkedCompanyNames = "";
        checkedGroupNames = "";
        checkedVehicleNames = "";
        checkedBranchNames = "";
        selectedCompanyId = null;
        Log.e("clearfilter", "comapyid " + selectedCompanyId);
        selectedGroupId = null;
        selectedVehicleId = null;
        selectedBranchId = null;
        branchIds.clear();
        branchNames.clear();
        groupIds.clear();
        groupNames.clear();
        vehicleNames.clear();
        vehicleIds.clear();
        // Adapters are notified after their backing lists are cleared so any open list redraws as
        // empty instead of holding stale rows.
        if (companyAdapter != null) companyAdapter.notifyDataSetChanged();
        if (branchAdapter != null) branchAdapter.notifyDataSetChanged();
        if (groupAdapter != null) groupAdapter.notifyDataSetChanged();
        if (vehicleAdapter != null) vehicleAdapter.notifyDataSetChanged();
    }

    /**
     * Flips the tooltip sheet between collapsed and expanded, and sets the map's bottom padding
     * and the map-type spinner's padding to match the part of the sheet that stays on screen.
     */
    private void toggleTooltipSheet() {
        if (tooltipSheet.getState() == BottomSheetBehavior.STATE_COLLAPSED) {
            googleMap.e().c(false);
            tooltipSheet.setState(BottomSheetBehavior.STATE_EXPANDED);
            // Posted rather than run at once so the heights are read after the layout pass that
            // follows the state change.
            new Handler().post(() -> googleMap.setPadding(0, 30, 0, locationPanel.getHeight()));
            mapTypeSpinner.post(() -> mapTypeSpinner.setPadding(0, 0, 0, tooltipPanel.getHeight()));
        } else {
            tooltipSheet.setState(BottomSheetBehavior.STATE_COLLAPSED);
            googleMap.e().c(true);
            new Handler().post(() -> googleMap.setPadding(0, 30, 0, locationPanel.getHeight()));
            mapTypeSpinner.post(() -> mapTypeSpinner.setPadding(0, 0, 0, locationPanel.getHeight()));
        }
    }

    /**
     * Starts a one-minute countdown with one-second ticks for this fragment; onCheckedChanged
     * calls it only when the command timer preference is on.
     */
    private void startRefreshTimer() {
        new ImmobilizeStatusTimer(this, 60000L, 1000L).start();
    }

    /**
     * Opens or closes the filter panel; refreshing pauses while the panel is open and resumes when
     * it closes, so the map does not change under the user's selection.
     */
    private void toggleFilterPanel() {
        cancelCountdown();
        resetMapPadding();
        // Every dropdown list is collapsed and its arrow reset, so the panel opens and closes in a
        // known state.
        companyList.setVisibility(View.GONE);
        companyButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.down_arrow, 0);
        groupList.setVisibility(View.GONE);
        groupButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.down_arrow, 0);
        lvBranch.setVisibility(View.GONE);
        btnBranch.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.down_arrow, 0);
        if (filterPanel.getVisibility() == View.VISIBLE) {
            startCountdown();
            setPanelX(0.0F);
            filterPanel.setVisibility(View.INVISIBLE);
            backButton.setVisibility(View.GONE);
        } else {
            // For one specific package name the company, vehicle, group and branch buttons are
            // hidden and the vehicle list is loaded for company "0", skipping the company step.
            if (packageName.equals("com.example.ravenmoor.app")) {
                companyButton.setVisibility(View.GONE);
                vehicleButton.setVisibility(View.GONE);
                groupButton.setVisibility(View.GONE);
                btnBranch.setVisibility(View.GONE);
                try {
                    if (isNetworkAvailable())
                        loadVehicles("0", null, null);
                    else showNoInternet();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                filterPanel.setVisibility(View.VISIBLE);
                backButton.setVisibility(View.VISIBLE);
            } else {
                filterPanel.setVisibility(View.VISIBLE);
                backButton.setVisibility(View.VISIBLE);
                // Moving the map container left by the panel's width slides the panel into view;
                // setPanelX(0) puts the map back when the panel closes.
                setPanelX(-filterPanel.getWidth());
                try {
                    if (isNetworkAvailable()) {
                        // Companies are fetched only while companyIds is empty, so later openings
                        // reuse the list from the first load.
                        if (companyIds.size() == 0) {
                            loadCompanies();
                        }
                    } else {
                        showNoInternet();
                    }
                } catch (Exception e) {
                }
            }
            // The company adapter is rebuilt on each opening over the same companyNames list, with
            // multiple choice so several companies can be checked.
            companyAdapter = new ArrayAdapter<>(hostActivity, R.layout.lay_live_track_filter, companyNames);
            companyList.setChoiceMode(AbsListView.CHOICE_MODE_MULTIPLE);
            companyList.setAdapter(companyAdapter);
        }
    }

    /**
     * Shows the filter spinner and requests the user's companies; CompanyListCallback receives the
     * result, and errors while building the request are only printed.
     */
    private void loadCompanies() {
        filterProgress.setVisibility(View.VISIBLE);
        try {
            getApiService().getCompanies("getCompany", getPreferences().getUserId(), null)
                    .subscribe(new CompanyListCallback(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Requests geofence data for the user and project, with the fixed arguments "Open", "Overview"
     * and 0; GeofenceDataCallback receives the result.
     */
    private void loadGeofences() {
        try {
            getApiService().getGeofenceData("getGeofenceData",
                    getPreferences().getUserId(), "Open", getPreferences().getProjectId(), "Overview", 0,
                    getPreferences().getLanguageId()).subscribe(new GeofenceDataCallback(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks for the map only while googleMap is null; onMapReady fills the field later, so code
     * that runs before then sees null.
     */
    private void initializeMap() {
        try {
            if (googleMap == null) {
                ((SupportMapFragment) k().a(R.id.map)).getMapAsync(this);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            Log.e(logTag, "initializeMap" + ex.getLocalizedMessage());
        }
    }

    /**
     * Binds the tooltip views from rootView, so it must run after inflation.
     */
    private void bindTooltipViews() {
        ttPowerIcon = rootView.findViewById(R.id.ttPWR);
        ttGpsIcon = rootView.findViewById(R.id.ttGPS);
        ttAcIcon = rootView.findViewById(R.id.ttAC);
        ttIgnitionIcon = rootView.findViewById(R.id.ttIGN);
        ttDoorIcon = rootView.findViewById(R.id.ttDoor);
        ttFuelIcon = rootView.findViewById(R.id.ttFual);
        ttParkingText = rootView.findViewById(R.id.ttParking);
        ttDurationText = rootView.findViewById(R.id.ttDuration);
        ttDistanceText = rootView.findViewById(R.id.ttDistance);
        ttLocationText = rootView.findViewById(R.id.ttLocation);
        parkedText = rootView.findViewById(R.id.tv_parked);
        ttSpeedText = rootView.findViewById(R.id.ttSpeed);
        ttOdometerText = rootView.findViewById(R.id.ttOdometer);
        fuelText = rootView.findViewById(R.id.txtFual);
        alertBadge = rootView.findViewById(R.id.badge);
        fuelPanel = rootView.findViewById(R.id.panelFuel);
        lastDurationText = rootView.findViewById(R.id.tv_last_duration);
        lastParkingText = rootView.findViewById(R.id.tv_last_parking);
        lastDistanceText = rootView.findViewById(R.id.tv_last_distance);
    }

    /**
     * Builds the vehicle list sheet; tapping a row goes through onMarkerClicked, as a map marker
     * tap does, and then closes the sheet.
     */
    private void setupVehicleListSheet() {
        vehicleListSheet = new x(getHostActivity());
        View sheetView = LayoutInflater.from(getHostActivity()).inflate(R.layout.sheet_live_track_vehicle, null);
        vehicleListSheet.setContentView(sheetView);
        ImageView imageView = sheetView.findViewById(R.id.img_close_vehicle_list);
        vehicleListTitle = sheetView.findViewById(R.id.tv_vehicle_list_title);
        imageView.setOnClickListener(v -> vehicleListSheet.dismiss());

        RecyclerView recyclerView = sheetView.findViewById(R.id.rv_vehicle_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getHostActivity()));
        vehicleListAdapter = new LiveTrackVehicleListAdapter(getHostActivity());
        recyclerView.setAdapter(vehicleListAdapter);
        vehicleListAdapter.setOnVehicleClickListener(model -> {
            onMarkerClicked(model);
            vehicleListSheet.dismiss();
        });

        // On show the sheet is forced to expanded so the whole list is visible at once.
        vehicleListSheet.setOnShowListener((dialogInterface -> {
            BottomSheetBehavior bottomSheetBehavior = BottomSheetBehavior.from(((x) dialogInterface).findViewById(R.id.design_bottom_sheet));
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        }));
    }

    /**
     * Attaches SheetCallback, which updates map and spinner padding on each sheet state change; if
     * this fails, the error is printed and tooltipSheet stays unset.
     */
    private void setupTooltipSheet() {
        try {
            tooltipSheet = BottomSheetBehavior.from(rootView.findViewById(R.id.sheet_tootltip));
            tooltipSheet.a(new SheetCallback());
            tooltipSheet.b(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called on camera moves while cameraLocked is set: a collapsed sheet gets its padding
     * removed, and any other state goes through toggleTooltipSheet, which collapses it.
     */
    private void resetTooltipSheet() {
        if (tooltipSheet.getState() == BottomSheetBehavior.STATE_COLLAPSED) {
            tooltipSheet.b(0);
            mapTypeSpinner.post(() -> mapTypeSpinner.setPadding(0, 0, 0, 0));
            new Handler().post(() -> googleMap.setPadding(0, 30, 0, 0));
        } else {
            toggleTooltipSheet();
        }
    }

    /**
     * Applies a finished filter selection: the chosen vehicle id becomes the tooltip id, the
     * filter panel closes, the stored filter selection is reset, handleVehicleFilterChange decides
     * whether tracking survives, and refreshing restarts.
     */
    final void resetSelection() {
        clickedPosition = null;
        selectionApplied = true;
        tooltipRequested = true;
        tooltipVehicleId = selectedVehicleId;
        setPanelX(0.0F);
        getPreferences().resetFilterSelection();
        filterPanel.setVisibility(View.GONE);
        backButton.setVisibility(View.GONE);
        handleVehicleFilterChange(selectedVehicleId);
        startCountdown();
    }

    //Share Current Location of Marker
    private void shareLocation() {
        if (isNetworkAvailable()) {
            setLoading(true);
            getApiService().getShareLocation("getShareLocation",
                    getPreferences().getUserId(), imeiNo, shareLocationCoords, shareValidity, currentVehicleId,
                    shareMobile, shareEmail, selectedVehicle.getVehicleType())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ShareLocationObserver(this));
        } else {
            showNoInternet();
        }
    }

    /**
     * Setting the spinner selection fires onItemSelected, which applies the stored map type; the
     * null check skips this until the map exists.
     */
    private void syncMapType() {
        if (googleMap != null)
            mapTypeSpinner.setSelection(getPreferences().getMapType());
    }

    /**
     * Haversine distance in metres: the angular distance c on a sphere of radius 6371 km is turned
     * into kilometres and then metres. Parameter order is (previous lat, current lat, previous
     * lng, current lng). Example: two points 0.001° of latitude apart on the same meridian give
     * diffLat ≈ 1.745e-5 rad, c ≈ 1.745e-5, ≈ 0.1112 km, ≈ 111.2 m.
     */
    private double distanceMeters(double actualLat, double currentLat, double actualLong, double currentLong) {
        Double earthRadius = 6371.0;
        Double diffLat = Math.toRadians(currentLat - actualLat);
        Double diffLng = Math.toRadians(currentLong - actualLong);

        Double a1 = Math.sin(diffLat / 2) * Math.sin(diffLat / 2) + Math.cos(Math.toRadians(actualLat)) * Math.cos(Math.toRadians(currentLat)) * Math.sin(diffLng / 2) * Math.sin(diffLng / 2);
        Double c = 2 * Math.atan2(Math.sqrt(a1), Math.sqrt(1 - a1));
        Double distancea = earthRadius * c;
        Double meters = distancea * 1000;
        // Squaring and taking the root returns the absolute value; the haversine result is already
        // non-negative, so the value passes through unchanged.
        Double distance = Math.sqrt(Math.pow(meters, 2));
        return (distance);
    }

    /**
     * Translates only the map container; the filter panel sits beside it.
     */
    private void setPanelX(float x) {
        mapContainer.setTranslationX(x);
    }

    /**
     * Handles a live-tracking reply: each row becomes a LiveTrackingModel in vehicleModels, the
     * selected vehicle's tooltip and follow state are updated, and filterVehicles redraws. A null
     * reply, a non-SUCCESS status or an empty data list each end in a message.
     */
    void onVehicleResponse(JsonResponse response) {
        // Hidden first so the spinner is cleared on error paths too.
        mainProgress.setVisibility(View.INVISIBLE);

        try {
            String msg;
            if (response != null) {

                if (response.status.equals("SUCCESS")) {
                    ArrayList<LiveTrackingModel> models = new ArrayList<>();
                    LatLngBounds.Builder cameraUpdateBuilder = new LatLngBounds.Builder();
                    if (response.data.size() > 0) {
                        int vehicleSize = response.data.size();
                        // The row count is saved to preferences on every non-empty reply.
                        getPreferences().setVehicleCount(vehicleSize);
                        for (int i = 0; i < vehicleSize; i++) {
                            JsonObject vehicleJson = response.data.get(i);
                            // A missing key makes get() return null, and the call on it throws
                            // outside the inner try blocks, so the outer catch shows "error" and
                            // the rest of the reply is dropped.
                            String vehicleId = vehicleJson.get("VEHICLE_ID").getAsString();
                            String vehicleStatus = vehicleJson.get("VEHICLESTATUS").getAsString();
                            String vehicleType = vehicleJson.get("VEHICLETYPE").getAsString();
                            String vehicleNumber = vehicleJson.get("VEHICLE_NUMBER").getAsString().trim();
                            float angl0 = vehicleJson.get("ANGLE").getAsFloat();
                            double lat = vehicleJson.get("LAT").getAsDouble();
                            double lng = vehicleJson.get("LON").getAsDouble();
                            try {
                                Log.d("Angle", "" + angl0);
                                // Heading rule: once a vehicle has a stored fix, a move of more
                                // than 0 m recomputes the heading from the old fix to the new one
                                // and stores it; no move with a server angle of 0 reuses the
                                // stored heading; the first sighting stores the server angle.
                                // Example: a parked vehicle reported with ANGLE 0 keeps the
                                // heading from its last drive.
                                if (lastLatitudes.containsKey(vehicleId)) {
                                    double actualLat = Double.parseDouble(String.valueOf(lastLatitudes.get(vehicleId)));
                                    double actualLng = Double.parseDouble(String.valueOf(lastLongitudes.get(vehicleId)));
                                    Double distance = distanceMeters(actualLat, lat, actualLng, lng);
                                    if (distance > 0) {
                                        angl0 = computeBearing(lat, lng, Double.parseDouble(String.valueOf(lastLatitudes.get(vehicleId))), Double.parseDouble(String.valueOf(lastLongitudes.get(vehicleId))));
                                        lastAngles.put(vehicleId, angl0);
                                    } else if (angl0 == 0) {
                                        // The first time an id is seen, the else branch stores an
                                        // angle for it, so a vehicle with a stored fix also has a
                                        // stored angle here.
                                        angl0 = (Float) lastAngles.get(vehicleId);
                                    }
                                } else {
                                    lastAngles.put(vehicleId, angl0);
                                }
                                // The new fix is stored only after the comparison, so the next
                                // refresh measures against this one.
                                lastLatitudes.put(vehicleId, lat);
                                lastLongitudes.put(vehicleId, lng);
                                Log.d("Angle1", "" + angl0);
                            } catch (Exception e) {
                                Log.e("AngleProblem", e.getMessage());
                            }

                            // Male and Female types always get angle 0, whatever the rules above
                            // gave, so person icons are never rotated.
                            if (vehicleType.equalsIgnoreCase("Male") || vehicleType.equalsIgnoreCase("Female")) {
                                angl0 = 0;
                            }

                            try {
                                // Integer.parseInt throws on a non-numeric id; the catch below
                                // shows "error" for that row and the loop goes on with the next
                                // one.
                                LiveTrackingModel model = new LiveTrackingModel(Integer.parseInt(vehicleId), vehicleNumber, vehicleStatus, vehicleType, new LatLng(lat, lng), angl0);

                                models.add(model);
                                LatLng p = model.getPosition();
                                cameraUpdateBuilder.include(p);
                                vehicleModels.put(model.getVehicleId(), model);
                                // When opened from vehicle status, each row overwrites the
                                // selection, so the last row of the reply ends up selected.
                                if (openedFromVehicleStatus) {
                                    selectedVehicle = model;
                                    currentVehicleId = "" + model.getVehicleId();
                                }
                                // The selected vehicle's tooltip is fetched again on every refresh
                                // so the sheet shows current values.
                                if (currentVehicleId.equalsIgnoreCase(vehicleId)) {
                                    selectedVehicle = model;
                                    loadToolTipData(currentVehicleId);
                                    if (trackingVehicle) {

                                        // Collect-data path: samples are added only when the
                                        // position changes, and segment animation starts once at
                                        // least three samples exist.
                                        if (collectDataMode) {
                                            positionCounter++;
                                            // The "collecting data" label disappears from the
                                            // second sample on.
                                            if (positionCounter > 1) {
                                                tvCollectData.setVisibility(View.GONE);
                                            }
                                            previousPosition = lastPosition;
                                            lastPosition = model.getPosition();
                                            if (previousPosition != null) {
                                                if (previousPosition.equals(lastPosition)) {
                                                    // While fewer than three samples exist, a repeated
                                                    // position only updates the icon to the current
                                                    // status.
                                                    if (followedVehicles.size() < 3) {
                                                        updateFollowMarkerIcon(selectedVehicle.getVehicleStatus());
                                                    }
                                                } else {
                                                    followedVehicles.add(model);
                                                }
                                            } else {
                                                // With no earlier position, the first sample is
                                                // added only to an empty list, so a restart does not
                                                // add it twice.
                                                if (followedVehicles.size() == 0) {
                                                    followedVehicles.add(model);
                                                }
                                            }
                                            if (followedVehicles.size() > 2) {
                                                if (snapEnabled) {
                                                    // A new segment needs a sample beyond nextIndex; for
                                                    // example, with nextIndex 1 the list must hold at
                                                    // least 3 samples.
                                                    if (followedVehicles.size() > nextIndex + 1) {
                                                        routeIndex = 0;
                                                        // nextIndex starts at 0, so the first segment is
                                                        // moved to 0→1 instead of a zero-length 0→0.
                                                        if (nextIndex == 0) {
                                                            nextIndex += 1;
                                                        }
                                                        routePoints = AppUtils.interpolatePoints(followedVehicles.get(lastIndex).getPosition(), followedVehicles.get(nextIndex).getPosition());
                                                        // Example: 60 interpolated points give 500 ms per
                                                        // step, so the marker crosses the segment in about
                                                        // 30 s.
                                                        animationDelay = 30000 / routePoints.size();
                                                        // Holds when there are at least three points; both
                                                        // branches then set the icon from "RUNNING" or from
                                                        // the next sample's status, which in that branch
                                                        // equals RUNNING ignoring case.
                                                        if (animationDelay < 15000) {
                                                            if (!followedVehicles.get(nextIndex).getVehicleStatus().equalsIgnoreCase("RUNNING")) {
                                                                updateFollowMarkerIcon("RUNNING");
                                                            } else {
                                                                updateFollowMarkerIcon(followedVehicles.get(nextIndex).getVehicleStatus());
                                                            }
                                                        }
                                                        // With fewer than 15000 points the delay is above 1
                                                        // ms, so the interval starts and snapEnabled blocks
                                                        // another segment until it is reset.
                                                        if (animationDelay > 1) {
                                                            snapEnabled = false;
                                                            scheduleRefresh(animationDelay);
                                                        }
                                                    } else {
                                                        // No new sample to move to yet, so only the icon is
                                                        // brought up to date.
                                                        updateFollowMarkerIcon(selectedVehicle.getVehicleStatus());
                                                    }
                                                }
                                            }
                                        } else {
                                            // Direct path: each refresh appends the sample, moves
                                            // followMarker to the new position and angle, and
                                            // draws one trail segment from the previous position.
                                            if (trackingVehicle) {
                                                followedVehicles.add(model);
                                                if (selectedVehicle != null && followMarker != null) {
                                                    followMarker.a(selectedVehicle.getPosition());
                                                    followMarker.a(selectedVehicle.getAngle());
                                                }
                                                updateFollowMarkerIcon(selectedVehicle.getVehicleStatus());
                                                addTrailSegment();
                                            }
                                        }
                                    }
                                }

                            } catch (Exception e) {
                                showMessage("error");
                                e.printStackTrace();
                            }
                        }

                        clusterManager.a(clusterRenderer);
                        // Rebuilds clusters and moves the camera from the updated vehicleModels.
                        filterVehicles();
                        // The list sheet is updated only while it is open; a closed sheet gets
                        // fresh data the next time it is shown.
                        if (vehicleListSheet.isShowing() && models.size() > 0) {
                            vehicleListAdapter.updateVehicles(models);
                        }
                        if (mainProgress.getVisibility() == View.VISIBLE) {
                            mainProgress.setVisibility(View.INVISIBLE);
                        }
                        // Success returns here, so the message below is reached only on the
                        // no-data and error paths.
                        ready = true;
                        return;
                    } else {
                        msg = hostActivity.getString(R.string.no_data);
                    }

                } else
                    msg = hostActivity.getString(R.string.oops_something_wrong_server);
            } else
                msg = hostActivity.getString(R.string.oops_something_wrong_server);
            showMessage(msg);

        } catch (Exception ex) {
            showMessage("error");
            ex.printStackTrace();
        }

    }

    /**
     * Centres on pos at defaultZoom.
     */
    private void moveCameraTo(LatLng pos, boolean animate) {
        googleMap.b(CameraUpdateFactory.newLatLngZoom(pos, defaultZoom));
    }

    /**
     * Requests groups for the chosen companies; branchId may be null, and GroupListCallback
     * receives the result.
     */
    private void loadGroups(String companyId, String branchId) {
        filterProgress.setVisibility(View.VISIBLE);
        try {
            getApiService().getGroups("getGroup",
                    getPreferences().getUserId(), companyId, branchId).subscribe(new GroupListCallback(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Requests vehicles for the chosen company, group and branch ids, any of which may be null;
     * VehicleListCallback receives the result.
     */
    private void loadVehicles(String company, String group, String branch) {
        filterProgress.setVisibility(View.VISIBLE);
        try {
            getApiService().getAllVehicles("getAllVehicle",
                    getPreferences().getUserId(), company, group, branch).subscribe(new VehicleListCallback(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the current selected*Id filters with the given arguments; the periodic refresh passes
     * nulls for all five, and the Done button passes "Filter". With no network nothing is sent and
     * no message is shown.
     */
    private void loadLiveTrackingData(String filterType, String mapType, String
            trackType, String vehicleStatus, String addressRecall) {
        try {
            if (isNetworkAvailable()) {
                getApiService().getLiveTrackingData("getLiveTrackingData",
                        getPreferences().getUserId(), selectedCompanyId, selectedGroupId, selectedVehicleId, selectedBranchId, filterType, mapType, trackType, vehicleStatus,
                        addressRecall).subscribe(new LiveTrackingCallback(this));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Draws one geofence by type and keeps the shape in geofenceCircles or polygons so
     * setOverlaysVisible can show or hide it later; types other than 1, 2 and 3 are ignored.
     */
    private void drawGeofence(ArrayList<LatLng> point, Double radius, int gType, String geoName) {
        try {
            switch (gType) {
                // Type 1 uses the first point and the radius times 1000, for example REGION 0.5
                // becomes 500.0.
                case 1:
                    com.google.android.gms.maps.model.f_2 circleOptions = new com.google.android.gms.maps.model.f_2();
                    circleOptions.a(point.get(0));
                    circleOptions.a(radius.doubleValue() * 1000.0);
                    circleOptions.a(Color.TRANSPARENT);
                    circleOptions.b(Color.RED);
                    circleOptions.a(true);
                    circleOptions.a(5.0F);
                    geofenceCircle = googleMap.a(circleOptions);
                    geofenceCircle.a(geoName);
                    geofenceCircle.a(hostActivity.getResources().getColor(R.color.transparent_red));
                    geofenceCircles.add(geofenceCircle);
                    break;
                case 2:
                    // Type 2 turns the centre and radius into a ring of points with
                    // AppUtils.circlePoints and draws it as a polygon; a null result draws
                    // nothing.
                    ArrayList<LatLng> polylinePoint = AppUtils.circlePoints(point.get(0), radius.doubleValue());
                    if (polylinePoint == null) return;

                    k polygonOptions = new k();
                    polygonOptions.a(Color.TRANSPARENT);
                    polygonOptions.b(Color.BLUE);
                    polygonOptions.a(5.0F);
                    polygonOptions.a(true);
                    polygonOptions.a(polylinePoint);
                    com.google.android.gms.maps.model.j polygon = googleMap.a(polygonOptions);
                    polygon.a(geoName);
                    polygon.a(y().getColor(R.color.transparent_blue));
                    polygons.add(polygon);
                    break;
                // Type 3 draws the given points as a polygon.
                case 3:
                    polygonOptions = new k();
                    polygonOptions.a(Color.TRANSPARENT);
                    polygonOptions.b(Color.BLUE);
                    polygonOptions.a(true);
                    polygonOptions.a(5.0F);
                    polygonOptions.a(point);
                    polygon = googleMap.a(polygonOptions);
                    polygon.a(geoName);
                    polygon.a(y().getColor(R.color.transparent_blue));
                    polygons.add(polygon);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Hides the alert panel unless FeatureFlags.enabledFeatures contains "1212".
     */
    private void hidePanelAlert() {
        try {
            if (!FeatureFlags.enabledFeatures.contains("1212"))
                panelAlert.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Heading from the older fix (actual*) to the newer one (current*), clockwise from north:
     * atan2(dLat, dLng) measures counter-clockwise from east, so the value is normalised to 0–360,
     * mirrored and shifted by 90. Example: due north gives atan2 = 90°, then 360 − 90 + 90 = 360;
     * due east gives 0°, then 360 + 90 = 450. Results fall between 90 and 450, and the icon
     * rotation treats them modulo 360.
     */
    private float computeBearing(double currentlat, double currentlng, double actuallat, double actuallng) {
        float angle = 0;
        try {
            double y = Math.atan2(Float.parseFloat(String.valueOf(currentlat - actuallat)), Float.parseFloat(String.valueOf(currentlng - actuallng)));
            angle = (float) y;
            float degrees = (float) Math.toDegrees(angle);
            float bearing = (degrees + 360) % 360;
            float bear360 = 360 - bearing;
            float finalbearingresult = bear360 + 90;
            return finalbearingresult;
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return angle;
    }

    /**
     * Changes the share dialog from input mode to result mode: the inputs are hidden, the server's
     * SMS and email messages are shown ("--" counts as empty), and the fields are reset for the
     * next share.
     */
    void showShareFields(String smsMessage, String emailMessage) {
        if (showMobile && showEmail) {
            mobileInputLayout.setVisibility(View.GONE);
            emailInputLayout.setVisibility(View.GONE);
            shareMessageText.setText(smsMessage.equalsIgnoreCase("--") ? "" : smsMessage);
            // A newline goes between the two messages only when both are real; for example, SMS
            // "--" and email "Sent" gives just "Sent".
            shareMessageText.append(smsMessage.equalsIgnoreCase("--") || emailMessage.equalsIgnoreCase("--") ? "" : "\n");
            shareMessageText.append(emailMessage.equalsIgnoreCase("--") ? "" : emailMessage);
        } else if (showMobile) {
            mobileInputLayout.setVisibility(View.GONE);
            shareMessageText.setText(smsMessage);
        } else if (showEmail) {
            emailInputLayout.setVisibility(View.GONE);
            shareMessageText.setText(emailMessage);
        }
        if (!showMobile && !showEmail) {
            shareMessageText.setVisibility(View.GONE);
        } else {
            shareMessageText.setVisibility(View.VISIBLE);
        }
        spinnerContainer.setVisibility(View.GONE);
        shareLinkLayout.setVisibility(View.VISIBLE);
        setLoading(false);
        emailInput.setText("");
        mobileInput.setText("");
        validitySpinner.setSelection(0);
    }

    /**
     * Saves the battery percent and voltage tooltip choices on the server; TooltipSettingObserver
     * gets both values to handle the reply.
     */
    void saveTooltipSettings(boolean batteryPercentVisible, boolean batteryVoltageVisible) {
        setLoading(true);
        getApiService().setTooltip("setTooltip",
                getPreferences().getUserId(), batteryPercentVisible, batteryVoltageVisible)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TooltipSettingObserver(this, batteryPercentVisible, batteryVoltageVisible));
    }

    /**
     * Shows command results: SUCCESS shows the requested state in green (or the plain icon for
     * off), FAIL shows the opposite switch position with a red icon, and any other status is
     * treated as pending with a yellow icon in the requested position.
     */
    private void updateImmobilizeUi() {
        switch (immobilizeStatus.toUpperCase()) {
            case "SUCCESS":
                if (immobilize.equals("On")) {
                    // setCheckedNoEvent changes the switch without calling onCheckedChanged, so
                    // showing a status does not send another command.
                    immobilizeSwitch.setCheckedNoEvent(true);
                    immobilizeStatusIcon.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.imz_green_on, 0, 0);
                } else {
                    immobilizeSwitch.setCheckedNoEvent(false);
                    immobilizeStatusIcon.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.imz_black, 0, 0);
                }
                break;
            case "FAIL":
                if (immobilize.equals("On")) {
                    immobilizeSwitch.setCheckedNoEvent(false);
                    immobilizeStatusIcon.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.imz_red_off, 0, 0);
                } else {
                    immobilizeSwitch.setCheckedNoEvent(true);
                    immobilizeStatusIcon.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.imz_red_on, 0, 0);
                }
                break;
            default:
                if (immobilize.equals("On")) {
                    immobilizeSwitch.setCheckedNoEvent(true);
                    immobilizeStatusIcon.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.imz_yellow_on, 0, 0);
                } else {
                    immobilizeSwitch.setCheckedNoEvent(false);
                    immobilizeStatusIcon.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.imz_yellow_off, 0, 0);
                }
                break;
        }

        switch (securityStatus.toUpperCase()) {
            case "SUCCESS":
                if (security.equals("On")) {
                    securitySwitch.setCheckedNoEvent(true);
                    securityStatusIcon.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.sec_green_on, 0, 0);
                } else {
                    securitySwitch.setCheckedNoEvent(false);
                    securityStatusIcon.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.security, 0, 0);
                }
                break;
            case "FAIL":
                if (security.equals("On")) {
                    securitySwitch.setCheckedNoEvent(false);
                    securityStatusIcon.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.sec_red_off, 0, 0);
                } else {
                    securitySwitch.setCheckedNoEvent(true);
                    securityStatusIcon.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.sec_red_on, 0, 0);
                }
                break;

            default:
                if (security.equals("On")) {
                    securitySwitch.setCheckedNoEvent(true);
                    securityStatusIcon.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.sec_yellow_on, 0, 0);
                } else {
                    securitySwitch.setCheckedNoEvent(false);
                    securityStatusIcon.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.sec_yellow_off, 0, 0);
                }
        }
    }

    /**
     * Enables the settings icon when either immobilize or security is supported, and shows each
     * supported panel; this method only makes panels visible and never hides them.
     */
    private void updateTooltipButtons() {
        immobilizeVehicleNumber.setText(vehicleNumber);
        try {
            settingIcon.setEnabled(false);
            if (isImmobilize.equalsIgnoreCase("TRUE") | isSecurity.equalsIgnoreCase("TRUE")) {
                settingIcon.setEnabled(true);
            }
            if (isImmobilize.equalsIgnoreCase("TRUE")) {
                immobilizePanel.setVisibility(View.VISIBLE);
            }
            if (isSecurity.equalsIgnoreCase("TRUE")) {
                securityPanel.setVisibility(View.VISIBLE);
            }
            // With the command timer preference on, an INACTIVE vehicle disables the settings icon
            // even when commands are supported.
            if (getPreferences().isCommandTimerEnabled()) {
                if (vehicleStatus.equalsIgnoreCase("INACTIVE"))
                    settingIcon.setEnabled(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Makes model the selected and followed vehicle, fetches its tooltip and centres the camera on
     * its stored position in vehicleModels.
     */
    void selectVehicle(LiveTrackingModel model) {
        followingActive = true;
        vehicleSelected = true;
        // Cleared so stale coordinates are not shared; applyVehicleJson fills them again from the
        // tooltip reply.
        latitude = 0.0;
        longitude = 0.0;

        setMainToolbarVisible(true);
        selectedVehicle = model;
        currentVehicleId = "" + selectedVehicle.getVehicleId();
        if (isNetworkAvailable()) {
            loadToolTipData("" + model.getVehicleId());
        } else {
            showNoInternet();
        }
        if (openFromWindow) {
            setLoading(true);
            // When opened from the follow window, the camera move waits one second.
            new Handler().postDelayed(() -> googleMap.b(CameraUpdateFactory.newLatLngZoom(vehicleModels.get(Integer.valueOf(currentVehicleId)).getPosition(), defaultZoom)), 1000L);
        } else moveCameraTo(vehicleModels.get(Integer.valueOf(currentVehicleId)).getPosition(), false);
    }

    /**
     * Copies the values applyVehicleJson stored into the tooltip views and rebuilds the port icon
     * row; it is split into two try blocks so a failure in the main fields still lets the port
     * icons draw.
     */
    private void bindTooltipData() {
        try {
            ttLocationText.setText(location);
            // The parked label is shown when the vehicle id is in the stored list of parked
            // vehicle ids.
            parkedText.setVisibility(getPreferences().getParkedVehicleIds().contains(String.valueOf(vehicleId)) ? View.VISIBLE : View.INVISIBLE);
            // Personal tracker, Male and Female types use the personal layout with battery and
            // device model, and all other types use the vehicle layout.
            if (tooltipVehicleType.equalsIgnoreCase("Personal Tracker") || tooltipVehicleType.equalsIgnoreCase("Male") || tooltipVehicleType.equalsIgnoreCase("Female")) {
                viewPersonalTooltip.setVisibility(View.VISIBLE);
                viewVtsTooltip.setVisibility(View.GONE);
                tvBatteryPercentPersonal.setText(batteryPercent.concat("%"));
                tvBatteryPercentPersonal.setVisibility(batteryPercent.equalsIgnoreCase("NA") ? View.GONE : View.VISIBLE);
                tvDeviceTypePersonal.setText(deviceModel);
                if (screenDensity < 2)
                    nsvTooltip.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
            } else {
                viewPersonalTooltip.setVisibility(View.GONE);
                viewVtsTooltip.setVisibility(View.VISIBLE);
            }

            if (settingIcon.isEnabled()) {
                settingIcon.setVisibility(View.VISIBLE);
                immobilizeLabel.setVisibility(View.VISIBLE);
                ttSettingLayout.setVisibility(View.VISIBLE);
                // The bottom row's weight sum grows by one when the settings cell is shown: 6
                // instead of 5 for one specific package, and 4 when the cell is hidden.
                bottomTooltipPanel.setWeightSum(packageName.equals("com.example.coppervale.app") ? 6 : 5);
            } else {
                settingIcon.setVisibility(View.GONE);
                immobilizeLabel.setVisibility(View.GONE);
                ttSettingLayout.setVisibility(View.GONE);
                bottomTooltipPanel.setWeightSum(4);
            }

            updateImmobilizeUi();
            mainProgress.setVisibility(View.INVISIBLE);

            ttOdometerText.setText(odometer);
            ttSpeedText.setText(speed + " " + speedUnit);

            ttDurationText.setText(travelDuration);
            ttDistanceText.setText(travelDistance);
            ttParkingText.setText(stopDuration);

            vehicleNoText.setText(vehicleNumber);
            try {
                // dataReceivedTime is parsed with "dd-MM-yyyy hh:mm:ss" and formatted once with
                // the user's date format and once with the time format; a parse failure shows a
                // toast and leaves the rest of the tooltip untouched.
                dateText.setText(AppUtils.convertDateFormat("dd-MM-yyyy hh:mm:ss", dataReceivedTime, getPreferences().getDateFormat()));
                timeText.setText(AppUtils.convertDateFormat("dd-MM-yyyy hh:mm:ss", dataReceivedTime, getPreferences().getTimeFormat()));
            } catch (Exception e) {
                Toast.makeText(hostActivity, "Improper date formate", Toast.LENGTH_SHORT).show();
            }

            avgValueText.setText(avgSpeed + " " + speedUnit);
            maxValueText.setText(maxSpeed + " " + speedUnit);
            alertBadge.setText(alertCount);
            fuelText.setText(fuel);
            lastDurationText.setText(lastRunningDuration);
            lastParkingText.setText(lastParkDuration);
            lastDistanceText.setText(lastRunningDistance);
            // Builds whose package name contains certain substrings hide the fuel icon and panel.
            if (packageName.contains("northwind") || packageName.contains("silverbrook")) {
                if (ttFuelIcon != null)
                    ttFuelIcon.setVisibility(View.GONE);

                if (fuelPanel != null)
                    fuelPanel.setVisibility(View.GONE);
            }

            // "--" is the missing-value marker applyVehicleJson uses for the licence expiry date.
            if (!licenceExpire.equals("--")) {
                panelLicenseDate.setVisibility(View.VISIBLE);
                tvVehicleLicenceExpire.setText(" : " + licenceExpire);
            } else {
                panelLicenseDate.setVisibility(View.GONE);
            }

            // Only one specific package shows the inline driver panel, and only while it is
            // visible; the driver fields come from the DRIVER_INFO JSON array.
            if (packageName.equalsIgnoreCase("com.example.coppervale.app") && driverDataPanel.getVisibility() == View.VISIBLE) {
                try {
                    JSONArray jsonArray = new JSONArray(driverInfo);
                    String name = "", num1 = "", num2 = "", image = "0";
                    // Each array entry overwrites the values, so the last driver in the array is
                    // shown.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        name = jsonObject.getString("DRIVER_NAME");
                        num1 = jsonObject.getString("DRIVER_NO");
                        if (jsonObject.has("DRIVER_NO2"))
                            num2 = jsonObject.getString("DRIVER_NO2");
                        if (jsonObject.has("DRIVER_IMG"))
                            image = jsonObject.getString("DRIVER_IMG");
                    }

                    tvDriverNo1.setVisibility(View.VISIBLE);
                    tvDriverNo2.setVisibility(View.VISIBLE);
                    tvDriverName.setText(name);
                    tvDriverNo1.setText(num1);
                    tvDriverNo2.setText(num2);

                    // An empty number or the "NONUMBER" marker hides that number's line.
                    if (num1.equalsIgnoreCase("") || num1.equalsIgnoreCase("NONUMBER"))
                        tvDriverNo1.setVisibility(View.GONE);
                    if (num2.equalsIgnoreCase("") || num2.equalsIgnoreCase("NONUMBER"))
                        tvDriverNo2.setVisibility(View.GONE);

                    // Image id "0" means no photo, so a bundled picture is used instead of a
                    // server request.
                    if (image.equals("0")) {
                        imgDriver.setImageResource(R.drawable.delivery_man);
                    } else {
                        String url = AppPreferences.getInstance(hostActivity).getBaseUrl();
                        if (!String.valueOf(url.charAt(url.length() - 1)).equals("/")) {
                            url += "/";
                        }
                        b.g.a.J request = b.g.a.C.a(getHostActivity()).a(url + "jsp/showimage.jsp?imageId=" + image);
                        request.a(b.g.a.x.NO_CACHE);
                        request.c();
                        request.a(b.g.a.y.NO_CACHE);
                        request.a(200, 200);
                        request.a(new ImageTransform());
                        request.a(imgDriver, new DriverImageCallback(this));
                    }
                    // While tracking, the value set on the sheet is reset to the location panel
                    // height after the driver panel's layout changes.
                    if (trackingVehicle)
                        tooltipSheet.b(locationPanel.getHeight());
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e(logTag, "error_in_Driver : " + e.getMessage());
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // Port icons come from a comma list in preferences; the panel is emptied first so
            // repeated binds do not add duplicates.
            String tooltipicons = AppPreferences.getInstance(hostActivity).getTooltipPorts();
            if (!tooltipicons.equals("")) {
                String[] icons = tooltipicons.split(",");
                portsPanel.removeAllViews();
                for (String port : icons) {

                    // The FUEL port is shown only when FeatureFlags.enabledFeatures contains
                    // "1449"; every other port is always added.
                    if (!port.equalsIgnoreCase("FUEL") || FeatureFlags.enabledFeatures.contains("1449")) {
                        TooltipPortView portView = new TooltipPortView(hostActivity);
                        portView.bind(port, markerIconProvider.getPortIcon(port, getPortValue(port)));
                        portsPanel.addView(portView);
                    }
                }
            }
        } catch (Exception e) {
            Log.e(logTag, "Ex_In_Tooltip_icon : " + e.getMessage(), e);
        }

    }

    /**
     * Emits at once and then every delay ms, handled on the main thread by RouteAnimationObserver,
     * which steps the follow marker along routePoints.
     */
    void scheduleRefresh(int delay) {
        Observable.interval(0L, delay, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RouteAnimationObserver(this));
    }

    /**
     * The countdown's length is the current epoch time in milliseconds, so it runs for decades and
     * in practice never finishes, ticking once per refresh interval from preferences.
     */
    private void startCountdown() {
        mainProgress.setVisibility(View.VISIBLE);
        try {
            if (refreshTimer == null) {
                refreshTimer = new RefreshTimer(System.currentTimeMillis(), getPreferences().getRefreshInterval());
                refreshTimer.start();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Requests live data for the given vehicle ids only, with every other filter null;
     * SingleVehicleCallback receives the result.
     */
    private void loadLiveTrackingFor(String vehicleNo) {
        try {
            getApiService().getLiveTrackingData("getLiveTrackingData",
                    getPreferences().getUserId(), null, null, vehicleNo, null, null, null, null, null, null)
                    .subscribe(new SingleVehicleCallback(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Cancels the timer and sets it back to null so startCountdown can create a new one; with no
     * timer running, the call throws and the exception is only printed.
     */
    private void cancelCountdown() {
        try {
            refreshTimer.cancel();
            refreshTimer = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Parses a JSON array of geofences, each with GEOTYPE, REGION, GEONAME and GEOPOINT, where
     * GEOPOINT is itself a JSON string of {LAT, LON} objects. A parse error stops the remaining
     * entries, because one try wraps the whole loop.
     */
    void drawGeofences(String response) {
        try {
            JSONArray jsonArray = new JSONArray(response);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                int geoType = jsonObject.getInt("GEOTYPE");
                Double regionRadius = jsonObject.getDouble("REGION");
                String geoPoint = jsonObject.getString("GEOPOINT");
                String geoName = jsonObject.getString("GEONAME");

                JSONArray jsonArray2 = new JSONArray(geoPoint);
                ArrayList<LatLng> point = new ArrayList<>();
                for (int j = 0; j < jsonArray2.length(); j++) {
                    JSONObject jsonObject2 = jsonArray2.getJSONObject(j);
                    Double lat = jsonObject2.getDouble("LAT");
                    Double lng = jsonObject2.getDouble("LON");
                    point.add(new LatLng(lat, lng));
                }
                drawGeofence(point, regionRadius, geoType, geoName);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Adds to the cluster manager only the vehicles inside the visible map region.
    private boolean filterVisibleVehicles() {
        try {
            // Emptied first so vehicles that left the visible region are removed as well as new
            // ones added; the result is only used as the Observable value in refreshClusters.
            clusterManager.a();
            for (LiveTrackingModel model : clusterModels)
                if (googleMap.d().a().e.a(model.getPosition())) clusterManager.a(model);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * Requests branches for the chosen companies; BranchListCallback receives the result.
     */
    private void loadBranches(String companyId) {
        filterProgress.setVisibility(View.VISIBLE);
        try {
            getApiService().getBranches("getBranch", getPreferences().getUserId(), companyId)
                    .subscribe(new BranchListCallback(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Collapses a visible tooltip sheet and removes its bottom padding from the map and spinner,
     * keeping only the map's 30 px top padding.
     */
    private void resetMapPadding() {
        googleMap.e().c(true);
        if (tooltipSheet.getState() == BottomSheetBehavior.STATE_EXPANDED || tooltipSheet.getState() == BottomSheetBehavior.STATE_COLLAPSED) {
            tooltipSheet.setState(BottomSheetBehavior.STATE_COLLAPSED);
            tooltipSheet.b(0);
        }
        googleMap.setPadding(0, 30, 0, 0);
        mapTypeSpinner.setPadding(0, 0, 0, 0);
    }

    /**
     * Maps a port name from preferences to its value stored by applyVehicleJson, ignoring case;
     * for example "Ignition" returns ignitionPort, and unknown names return "na".
     */
    private String getPortValue(String port) {
        switch (port.toLowerCase()) {
            case "ignition":
                return ignitionPort;
            case "ac":
                return acPort;
            case "fuel":
                return fuelPort;
            case "power":
                return powerPort;
            case "door":
                return doorPort;
            case "gps":
                return gpsPort;
            case "seatbelt":
                return seatbeltPort;
            default:
                return "na";
        }
    }

    /**
     * With no subscribeOn, fromCallable runs filterVisibleVehicles on the calling thread when
     * subscribed; ClusterRefreshObserver receives the result on the main thread.
     */
    private void refreshClusters() {
        Observable.fromCallable(() -> filterVisibleVehicles())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ClusterRefreshObserver(this));
    }

    /**
     * Requests tooltip data with the fixed type "VTS" off the main thread; the reply reaches
     * TooltipDataObserver on the main thread, and with no network nothing happens.
     */
    void loadToolTipData(String vehicleId) {
        if (isNetworkAvailable()) {
            try {
                getApiService().getToolTipData("getToolTipData",
                        getPreferences().getUserId(), vehicleId, "VTS").subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new TooltipDataObserver(this));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Tears down follow state only if a follow marker exists: the marker, the pending animation,
     * the samples, the polylines and the indices are all cleared so the next follow starts fresh.
     */
    private void stopFollowing(boolean shouldRefresh) {
        if (followMarker != null) {

            Log.d("FollowStop", "followstop");
            followMarker.e();
            snapEnabled = true;
            followMarker = null;
            cancelPendingRequest();
            followedVehicles.clear();
            followExtras.clear();
            lastFollowPosition = null;
            if (routeLine != null) {
                routeLine.d();
            }
            routePoints.clear();
            trailPoints.clear();
            for (l polyline : startPolylines) {
                polyline.d();
            }
            for (l polyline : trailPolylines) {
                polyline.d();
            }
            firstPosition = null;
            startPosition = null;
            followedVehicles.clear();
            lastPosition = null;
            previousPosition = null;
            nextIndex = 0;
            lastIndex = 0;
        }
        // When asked, redraws the clusters; callers that have already set trackingVehicle to false
        // get the vehicle back among the clustered markers.
        if (shouldRefresh) filterVehicles();
    }

    /**
     * Saves the geofence tooltip choice on the server; GeofenceTooltipObserver gets the value to
     * handle the reply.
     */
    final void loadGeofenceTooltip(boolean geofence) {
        setLoading(true);
        getApiService().setGeofenceTooltip("setGeofenceTooltip",
                getPreferences().getUserId(), geofence)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new GeofenceTooltipObserver(this, geofence));
    }

    /**
     * While following, the action bar shows the vehicle number and the last data time (no subtitle
     * if that time is empty); otherwise it shows the generic title, unless opened from vehicle
     * status, where the title is left alone.
     */
    private void updateActionBarTitle(boolean followingTrackingVehicle) {
        try {
            actionBar = ((m) e()).getSupportActionBar();
            if (followingTrackingVehicle) {
                actionBar.setTitle(vehicleNumber);
                actionBar.setSubtitle(dataReceivedTime.equals("") ? null : dataReceivedTime);
            } else {
                if (openedFromVehicleStatus) return;
                actionBar.setTitle(R.string.tracking);
                actionBar.setSubtitle(null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows or hides every geofence shape, marker, polyline and polygon, with routeOverlay last,
     * so a failure there still leaves the lists toggled.
     */
    final void setOverlaysVisible(boolean visible) {
        try {
            for (com.google.android.gms.maps.model.e_2 circle : geofenceCircles) {
                if (circle != null) circle.a(visible);
            }
            for (g_2 marker : markerList) {
                if (marker != null) marker.b(visible);
            }
            for (l polyline : polylines) {
                if (polyline != null) polyline.a(visible);
            }
            for (com.google.android.gms.maps.model.j polygon : polygons) {
                if (polygon != null) polygon.a(visible);
            }
            routeOverlay.b(visible);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * show=true expands the sheet only after a tooltip was asked for; show=false collapses or
     * shrinks it, and when skipFitOnRefresh is set it hides the sheet fully and removes the map
     * and spinner padding.
     */
    private void setTooltipSheetState(boolean show) {
        try {
            if (show) {
                if (tooltipRequested) {
                    if (tooltipSheet.getState() != BottomSheetBehavior.STATE_EXPANDED) {
                        tooltipSheet.setState(BottomSheetBehavior.STATE_EXPANDED);
                    }
                    mapTypeSpinner.post(() -> mapTypeSpinner.setPadding(0, 0, 0, spinnerBottomPadding));
                    tooltipSheet.b(locationPanel.getHeight());
                    googleMap.e().c(false);
                }
            } else {
                if (tooltipSheet.getState() == BottomSheetBehavior.STATE_EXPANDED) {
                    tooltipSheet.b(locationPanel.getHeight());
                    tooltipSheet.setState(BottomSheetBehavior.STATE_COLLAPSED);
                } else {
                    tooltipSheet.b(0);
                }
                if (skipFitOnRefresh) {
                    googleMap.setPadding(0, 30, 0, 0);
                    mapTypeSpinner.setPadding(0, 0, 0, 0);
                    googleMap.e().c(true);
                    tooltipSheet.b(0);
                    tooltipSheet.b(true);
                    tooltipSheet.setState(BottomSheetBehavior.STATE_HIDDEN);
                }
                // When the sheet's value equals the location panel height, the map and spinner
                // padding are adjusted in posted runnables after layout.
                if (tooltipSheet.b() == locationPanel.getHeight()) {
                    googleMap.e().c(true);
                    new Handler().post(new MapPaddingRunnable(this));
                    mapTypeSpinner.post(new SpinnerPaddingRunnable(this));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*** ---------- App Callbacks ---------- ***/
    @Override
    public void a(Context context) {
        // The context is stored as the host activity before delegating, so the fragment must be
        // attached to an activity of that type or the cast throws.
        hostActivity = (o) context;
        super.a(context);
    }

    @Override
    public void c(Bundle savedInstanceState) {
        super.c(savedInstanceState);
        f(true);
    }

    @Override
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Any earlier root view is detached from its parent before a new layout is inflated.
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null)
                parent.removeView(rootView);
        }
        // Everything below runs in one try, so an exception part-way leaves later fields unset
        // while rootView is still returned.
        dateFormatPattern = getPreferences().getDateFormat();
        try {
            mainActivity = (MainActivity) getHostActivity();
            rootView = (ViewGroup) inflater.inflate(R.layout.live_tracking, container, false);
            unbinder = ButterKnife.bind(this, rootView);
            markerIconProvider = new MarkerIconProvider(hostActivity);
            tripDateCalendar = AppUtils.getCalendarInTimezone(getHostActivity());

            setupPlaybackDialog();
            initializeMap();
            updateActionBarTitle(false);
            loadingDialog = new LoadingDialog(e());
            packageName = getPreferences().getPackageName();
            mainProgress = rootView.findViewById(R.id.pb_liveTracking);
            filterProgress = rootView.findViewById(R.id.pbFilter);
            mapContainer = rootView.findViewById(R.id.map_container);
            temperatureAdapter = new TemperatureAdapter(getHostActivity());
            // All the shared collections are created here, before setupVehicleListSheet and the
            // first refresh, which read them.
            lastLatitudes = new Hashtable<>();
            lastLongitudes = new Hashtable<>();
            lastAngles = new Hashtable<>();
            geofenceCircles = new ArrayList<>();
            polylines = new ArrayList<>();
            polygons = new ArrayList<>();
            markerList = new ArrayList<>();
            vehicleModels = new Hashtable<>();
            filteredModels = new ArrayList<>();
            clusterModels = new ArrayList<>();
            followExtras = new ArrayList<>();
            followedVehicles = new ArrayList<>();
            routePoints = new ArrayList<>();
            mapTypeSpinner = rootView.findViewById(R.id.spinnerMapType);
            mapTypeSpinner.setAdapter(new MapTypeAdapter(e()));
            mapTypeSpinner.setOnItemSelectedListener(this);
            portsPanel = rootView.findViewById(R.id.panel_ports);
            odometerPanel = rootView.findViewById(R.id.panelOdometer);
            fuelPanel = rootView.findViewById(R.id.panelFuel);
            locationPanel = rootView.findViewById(R.id.panelLocation);
            distancePanel = rootView.findViewById(R.id.panelDistance);
            speedPanel = rootView.findViewById(R.id.panelSpeed);
            durationPanel = rootView.findViewById(R.id.panelDuration);
            parkingPanel = rootView.findViewById(R.id.panelParking);
            mapToolbarPanel = rootView.findViewById(R.id.panel_map_toolbar);
            mapToolbarPanel.setVisibility(View.GONE);
            settingPanel = rootView.findViewById(R.id.cd_imgSetting);
            windowPanel = rootView.findViewById(R.id.panel_window);
            windowPanel.setOnClickListener(this);
            windowPanel.setVisibility(View.GONE);
            temperaturePanel = rootView.findViewById(R.id.lay_temperature);
            RecyclerView temperatureRecyclerView = rootView.findViewById(R.id.rv_temperature);
            temperatureRecyclerView.setLayoutManager(new LinearLayoutManager(getHostActivity(), LinearLayoutManager.HORIZONTAL, false));
            temperatureRecyclerView.setAdapter(temperatureAdapter);

            lastDurationPanel = rootView.findViewById(R.id.panal_last_time_duration);
            lastParkingPanel = rootView.findViewById(R.id.panal_last_time_parking);
            lastKmPanel = rootView.findViewById(R.id.panal_last_km);
            userId = getPreferences().getUserId();
            tooltipPanel = rootView.findViewById(R.id.tooltip_panel);
            filterPanel = rootView.findViewById(R.id.filterPanel);
            companyButton = rootView.findViewById(R.id.btnCompany);
            // The company, vehicle and group buttons are made non-clickable here before listeners
            // are attached.
            companyButton.setClickable(false);
            vehicleButton = rootView.findViewById(R.id.btnVehicle);
            vehicleButton.setClickable(false);
            groupButton = rootView.findViewById(R.id.btnGroup);
            groupButton.setClickable(false);
            btnBranch.setOnClickListener(this);
            btnBranch.setClickable(true);
            doneButton = rootView.findViewById(R.id.btnDone);
            backButton = rootView.findViewById(R.id.img_back);
            companyButton.setOnClickListener(this);
            vehicleButton.setOnClickListener(this);
            groupButton.setOnClickListener(this);
            doneButton.setOnClickListener(this);
            backButton.setOnClickListener(this);
            // Collect-data mode is read once at view creation, so a preference change takes effect
            // only when the view is built again.
            collectDataMode = getPreferences().isCollectDataEnabled();

            companyList = rootView.findViewById(R.id.lvCompany);
            groupList = rootView.findViewById(R.id.lvGroup);
            vehicleList = rootView.findViewById(R.id.lvVehicle);
            companyList.setOnItemClickListener(this);
            groupList.setOnItemClickListener(this);
            vehicleList.setOnItemClickListener(this);
            lvBranch.setOnItemClickListener(this);
            driverPanelView = rootView.findViewById(R.id.ttDriver);
            settingIcon = rootView.findViewById(R.id.ttSetting);
            ttSettingLayout = rootView.findViewById(R.id.linear_ttSetting);
            sharePanel = rootView.findViewById(R.id.panel_share);
            sharePanel.setOnClickListener(this);
            vehicleNoText = rootView.findViewById(R.id.tv_vehicle_no);
            dateText = rootView.findViewById(R.id.tv_date);
            timeText = rootView.findViewById(R.id.tv_time);
            maxValueText = rootView.findViewById(R.id.tv_max_value);
            avgValueText = rootView.findViewById(R.id.tv_avg_value);
            alertIcon = rootView.findViewById(R.id.ttAlert);
            immobilizeLabel = rootView.findViewById(R.id.text_immobilize);
            immobilizeLabel.setOnClickListener(this);
            bottomTooltipPanel = rootView.findViewById(R.id.ll_bottom_tooltip);
            ImageView ttPlayBack = rootView.findViewById(R.id.ttPlayback);
            settingIcon.setOnClickListener(this);
            hidePanelAlert();
            ttPlayBack.setOnClickListener(this);
            alertIcon.setOnClickListener(this);
            driverPanelView.setOnClickListener(this);
            ivAddTrip.setOnClickListener(this);
            /* Lists which requires for filter adapters*/
            companyNames = new ArrayList<>();
            companyIds = new ArrayList<>();
            vehicleNames = new ArrayList<>();
            vehicleIds = new ArrayList<>();
            groupNames = new ArrayList<>();
            groupIds = new ArrayList<>();
            branchIds = new ArrayList<>();
            branchNames = new ArrayList<>();
            restoredCompanyIds = new ArrayList<>();
            restoredGroupIds = new ArrayList<>();
            restoredVehicleIds = new ArrayList<>();
            restoredBranchIds = new ArrayList<>();
            polylineList = new ArrayList<>();
            bindTooltipViews();
            setupVehicleListSheet();
            // Arguments read from the bundle j() returns: vehicleId, openFromVehicleStatus,
            // windowId and openFromWindow; with no bundle they default to 0, false, "0" and false.
            initialVehicleId = j() != null ? j().getInt("vehicleId") : 0;
            openedFromVehicleStatus = j() != null && j().getBoolean("openFromVehicleStatus", false);
            if (openedFromVehicleStatus) {
                launchedFromStatus = true;
                ((MainActivity) getHostActivity()).setBackButtonVisible(true);
            }
            windowId = j() != null ? j().getString("windowId") : "0";
            openFromWindow = j() != null && j().getBoolean("openFromWindow", false);

            // The immobilizer dialog is built once and reused; it cannot be cancelled, so it
            // closes only through its exit button.
            immobilizerDialog = new Dialog(e());
            immobilizerDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            immobilizerDialog.setContentView(R.layout.dialog_immobilizer);
            immobilizerDialog.setCancelable(false);
            immobilizeSwitch = immobilizerDialog.findViewById(R.id.swImmobilize);
            securitySwitch = immobilizerDialog.findViewById(R.id.swSecurity);
            immobilizeSwitch.setOnCheckedChangeListener(this);
            securitySwitch.setOnCheckedChangeListener(this);
            immobilizeVehicleNumber = immobilizerDialog.findViewById(R.id.dialogNumber);
            immobilizeStatusIcon = immobilizerDialog.findViewById(R.id.imgImmbilizer);
            securityStatusIcon = immobilizerDialog.findViewById(R.id.imgSecurity);
            immobilizerDialog.findViewById(R.id.dialogExit).setOnClickListener(this);
            immobilizePanel = immobilizerDialog.findViewById(R.id.panel_IMB);
            securityPanel = immobilizerDialog.findViewById(R.id.panel_SEC);
            settingIcon.setEnabled(false);

            setupTooltipSheet();
            tooltipPanel.getViewTreeObserver().addOnPreDrawListener(new TooltipPreDrawListener(this));
            loadGeofences();
            rootView.findViewById(R.id.btn_google_map).setOnClickListener(this);
            rootView.findViewById(R.id.btn_google_map_route).setOnClickListener(this);

            // One specific package hides the group button for users whose type is 100.
            if (getPreferences().getPackageName().equalsIgnoreCase("com.example.elmstead.app") && getPreferences().getUserType() == 100 && groupButton != null) {
                groupButton.setVisibility(View.GONE);
            }
            // When opened from vehicle status with an id, both the tooltip and the filter are
            // fixed to that vehicle, so refreshes request only it.
            if (openedFromVehicleStatus) {
                if (initialVehicleId != 0) {
                    tooltipVehicleId = String.valueOf(initialVehicleId);
                    selectedVehicleId = String.valueOf(initialVehicleId);
                }
                Log.e(logTag, "call getttoolltip from Single vehicle from vehicle status");
            }
            if (getPreferences().getPackageName().equalsIgnoreCase("com.example.elmstead.app"))
                ivAddTrip.setVisibility(View.VISIBLE);
            // Has an effect only if tooltipRequested is already true.
            setTooltipSheetState(true);
            setupShareDialog();

            emailInput.addTextChangedListener(this);
            mobileInput.addTextChangedListener(this);
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(logTag, "Inflating ::" + e.getMessage());
        }
        return rootView;
    }

    @Override
    public void a(Menu menu, MenuInflater inflater) {
        try {
            // Builds whose package name contains a certain substring get no menu; the notification
            // item is always hidden, and the filter item is hidden when opened from vehicle
            // status.
            if (!packageName.contains("bluepeak")) {
                inflater.inflate(R.menu.menu_livetracking, menu);
                menu.findItem(R.id.action_notification).setVisible(false);
                filterMenuItem = menu.findItem(R.id.menu_filter);
                if (openedFromVehicleStatus)
                    filterMenuItem.setVisible(false);
            }
            super.a(menu, inflater);
        } catch (Exception e) {
            Log.d("create option menu ", "" + e.getMessage());
        }
    }

    @Override
    public boolean b(MenuItem item) {
        switch (item.getItemId()) {
            // Respond to the action bar's Up/Home button
            case android.R.id.home:
                e().onBackPressed();
                break;
            case R.id.menu_filter:
                toggleFilterPanel();
                break;
        }
        return super.b(item);
    }

    @Override
    public void Q() {
        // Stops the loading dialog, any route animation and the countdown.
        super.Q();
        setLoading(false);
        Log.e("onDestroy", "onDestroy");
        cancelPendingRequest();
        cancelCountdown();
    }

    @Override
    public void S() {
        // Removes the map fragment in its own transaction, unbinds the views, disposes the
        // subscription and clears the subtitle and back button that this fragment set.
        super.S();
        setLoading(false);
        cancelCountdown();
        SupportMapFragment f = ((SupportMapFragment) hostActivity.e().a(R.id.map));
        if (f != null) {
            android.support.v4.app.G ft = hostActivity.e().a();
            ft.c(f);
            ft.a();
        }
        try {
            unbinder.a();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (subscription != null) subscription.dispose();
        if (actionBar != null) {
            actionBar.setSubtitle(null);
        }
        if (openedFromVehicleStatus) {
            ((MainActivity) getHostActivity()).setBackButtonVisible(false);
        }

    }

    @Override
    public void V() {
        // Restores the map type, the location layer, the refresh countdown and the stored geofence
        // visibility.
        super.V();
        syncMapType();
        AppUtils.enableMyLocation(e(), googleMap);
        startCountdown();
        setOverlaysVisible(getPreferences().isGeofenceVisible());
    }

    @Override
    public void W() {
        // Applies the stored traffic preference once the map exists.
        super.W();
        mapPaused = false;
        if (googleMap != null) {
            if (getPreferences().isTrafficEnabled()) {
                googleMap.b(true);
            } else {
                googleMap.b(false);
            }
        }
    }

    @Override
    public void X() {
        // Stops refreshing.
        super.X();
        cancelCountdown();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.ttAlert:
                // The alert count "0" shows a message instead of an empty report; otherwise the
                // report opens for the tooltip vehicle or, if that is null, the initial vehicle.
                if (alertCount.equals("0")) {
                    Toast.makeText(hostActivity, hostActivity.getString(R.string.no_alert_is_available), Toast.LENGTH_LONG).show();
                } else {
                    Intent in = new Intent(hostActivity, AlertReport.class);
                    String vehicleIds = tooltipVehicleId != null ? tooltipVehicleId + "" : initialVehicleId + "";
                    in.putExtra("vehicleId", vehicleIds);
                    a(in);
                }
                break;

            case R.id.img_back:
                closeMapDetail();
                break;
            case R.id.iv_add_trip:
                fetchTrip();
                break;

            // Opening the share dialog always starts in input mode, with the result layout hidden
            // and the fields chosen by showEmail and showMobile.
            case R.id.panel_share:
                if (shareLinkLayout.getVisibility() == View.VISIBLE)
                    shareLinkLayout.setVisibility(View.GONE);

                showShareOptions(showEmail, showMobile);
                shareDialog.show();
                break;

            case R.id.btn_google_map:
                try {
                    // googleMapUrl is built by applyVehicleJson; if the intent cannot be created
                    // or started, the error is only printed.
                    Intent linkGoogleMap = new Intent(Intent.ACTION_VIEW,
                            Uri.parse(googleMapUrl));
                    a(linkGoogleMap);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case R.id.panel_window:
                // "0" from the activity means nothing is followed yet, so the selected vehicle
                // moves to the follow window straight away; otherwise the user must first confirm
                // unfollowing the current one.
                if (mainActivity.getFollowedVehicleId().equalsIgnoreCase("0")) {
                    tvCollectData.setVisibility(View.GONE);
                    mainActivity.openFollowWindow(selectedVehicle, speedUnit, speed, followedVehicles, followExtras);
                    resetTrackingState();
                } else showUnfollowDialog();
                break;

            case R.id.btn_google_map_route:
                try {
                    Intent intent3 = new Intent(android.content.Intent.ACTION_VIEW,
                            Uri.parse(googleRouteUrl));
                    a(intent3);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            // Applies the filter: the old models and clusters are dropped, the checked rows become
            // comma-joined ids, and either a single-vehicle request or a filtered overview request
            // is sent.
            case R.id.btnDone:
                filteredModels.clear();
                clusterModels.clear();
                vehicleModels.clear();
                clusterManager.a();
                // A company id fixed earlier is kept; only a null one is rebuilt from the checked
                // rows.
                if (selectedCompanyId == null)
                    selectedCompanyId = AppUtils.getCheckedItemsJoined(companyList, companyIds);
                selectedBranchId = AppUtils.getCheckedItemsJoined(lvBranch, branchIds);
                selectedGroupId = AppUtils.getCheckedItemsJoined(groupList, groupIds);
                // getCheckedValues also sets selectedCount; for example, checked vehicle rows with
                // ids 12 and 15 give "12,15" and a count of 2, which takes the overview path.
                selectedVehicleId = getCheckedValues(vehicleList, vehicleIds);
                try {
                    zoomCounter = 1;
                    // Exactly one vehicle checked asks for that vehicle only, and this branch
                    // leaves the panel open and the countdown stopped.
                    if (selectedCount == 1)
                        loadLiveTrackingFor(selectedVehicleId);
                    else {
                        clickedPosition = null;
                        filterApplied = true;
                        filterRefreshed = true;
                        zoomCounter = 0;
                        loadLiveTrackingData("Filter", getPreferences().getProjectId(), "Overview", "0", getPreferences().getLanguageId());
                        handleVehicleFilterChange(selectedVehicleId);
                        setPanelX(0.0F);
                        filterPanel.setVisibility(View.GONE);
                        backButton.setVisibility(View.GONE);
                        startCountdown();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            // Toggles the company list; on opening, the checked rows are restored from
            // checkedCompanyNames and row 0 is ticked when every company is checked.
            case R.id.btnCompany:
                if (companyList.getVisibility() == View.GONE) {
                    companyList.setVisibility(View.VISIBLE);
                    groupList.setVisibility(View.GONE);
                    vehicleList.setVisibility(View.GONE);
                    lvBranch.setVisibility(View.GONE);
                    companyButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.rotatedrawable, 0);
                    this.groupButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.down_arrow, 0);
                    vehicleButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.down_arrow, 0);
                    btnBranch.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.down_arrow, 0);
                    restoreCompanySelection(checkedCompanyNames, companyList);
                    companyList.setItemChecked(0, allItemsChecked(companyList, companyNames));
                } else {
                    companyList.setVisibility(View.GONE);
                    companyButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.down_arrow, 0);
                }
                break;

            // Groups need a company id, either fixed earlier or from the checked rows; the branch
            // ids go along and may be null.
            case R.id.btnGroup:
                String comId = selectedCompanyId != null ? selectedCompanyId : AppUtils.getCheckedItemsJoined(companyList, companyIds);
                String comBr = selectedBranchId != null ? selectedBranchId : AppUtils.getCheckedItemsJoined(lvBranch, branchIds);
                if (groupList.getVisibility() == View.VISIBLE) {
                    groupList.setVisibility(View.GONE);
                    this.groupButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.down_arrow, 0);
                } else {
                    if (comId != null && comBr != null && groupList.getVisibility() == View.GONE) {
                        companyList.setVisibility(View.GONE);
                        companyButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.down_arrow, 0);
                        vehicleList.setVisibility(View.GONE);
                        vehicleButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.down_arrow, 0);
                        lvBranch.setVisibility(View.GONE);
                        btnBranch.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.down_arrow, 0);
                        doneButton.setEnabled(true);
                        try {
                            loadGroups(comId, comBr);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    } else if (comId != null && groupList.getVisibility() == View.GONE) {
                        companyList.setVisibility(View.GONE);
                        companyButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.down_arrow, 0);
                        vehicleList.setVisibility(View.GONE);
                        vehicleButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.down_arrow, 0);
                        lvBranch.setVisibility(View.GONE);
                        btnBranch.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.down_arrow, 0);
                        doneButton.setEnabled(true);
                        try {
                            loadGroups(comId, comBr);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    } else {
                        groupList.setVisibility(View.GONE);
                        groupButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.down_arrow, 0);
                        AppUtils.showShortToast(hostActivity, hostActivity.getString(R.string.please_select_company));
                    }
                }
                break;

            // The combined condition holds whenever the list is hidden and company is non-null, so
            // vehicles load with whatever group and branch ids are currently set.
            case R.id.btnVehicle:
                String company = selectedCompanyId != null ? selectedCompanyId : AppUtils.getCheckedItemsJoined(companyList, companyIds);
                String branch = selectedBranchId != null ? selectedBranchId : AppUtils.getCheckedItemsJoined(lvBranch, branchIds);
                String group = selectedGroupId != null ? selectedGroupId : AppUtils.getCheckedItemsJoined(groupList, groupIds);
                companyList.setVisibility(View.GONE);
                companyButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.down_arrow, 0);
                if (vehicleList.getVisibility() == View.VISIBLE) {
                    vehicleList.setVisibility(View.GONE);
                    vehicleButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.down_arrow, 0);
                } else {
                    if ((vehicleList.getVisibility() == View.GONE && group != null && company != null && branch != null) || (vehicleList.getVisibility() == View.GONE && group != null && company != null) || (vehicleList.getVisibility() == View.GONE && company != null)) {
                        loadVehicles(company, group, branch);
                    } else {
                        vehicleList.setVisibility(View.GONE);
                        vehicleButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.down_arrow, 0);
                        AppUtils.showShortToast(hostActivity, hostActivity.getString(R.string.please_select_company));
                    }
                }
                break;

            // Branches need a company id, either fixed earlier or from the checked rows; without
            // one, a prompt to choose a company is shown.
            case R.id.btn_branch:
                final String comapanyId = (selectedCompanyId != null) ? selectedCompanyId : AppUtils.getCheckedItemsJoined(companyList, companyIds);
                if (lvBranch.getVisibility() == View.VISIBLE) {
                    lvBranch.setVisibility(View.GONE);
                    btnBranch.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.down_arrow, 0);
                } else {
                    if (comapanyId != null) {
                        companyList.setVisibility(View.GONE);
                        companyButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.down_arrow, 0);
                        vehicleList.setVisibility(View.GONE);
                        vehicleButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.down_arrow, 0);
                        groupList.setVisibility(View.GONE);
                        groupButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.down_arrow, 0);
                        doneButton.setEnabled(true);
                        try {
                            loadBranches(comapanyId);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        lvBranch.setVisibility(View.GONE);
                        btnBranch.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.down_arrow, 0);
                        AppUtils.showShortToast(hostActivity, hostActivity.getString(R.string.please_select_company));
                    }
                }
                break;

            case R.id.ttPlayback:
                // Refreshing stops before playback opens so no live requests run in the
                // background.
                cancelCountdown();
                Intent playbackLaunchIntent = new Intent(hostActivity, AdvancePlayBack.class);
                playbackLaunchIntent.putExtra("vehicletype", tooltipVehicleType);
                playbackLaunchIntent.putExtra(" ", speedUnit);
                playbackLaunchIntent.putExtra("vehicleId", tooltipVehicleId != null ? Integer.parseInt(tooltipVehicleId) : initialVehicleId);
                a(playbackLaunchIntent);
                break;

            case R.id.ttSetting:
                // The immobilize screen gets the vehicle number, IMEI and both capability flags,
                // with the tooltip id, or if that is null the initial id, as a string.
                if (isNetworkAvailable()) {
                    Intent i1 = new Intent(getHostActivity(), ImmobilizeActivity.class);
                    i1.putExtra("vehicleNumber", vehicleNumber);
                    i1.putExtra("imeiNo", imeiNo);
                    i1.putExtra("isImmobilize", isImmobilize);
                    i1.putExtra("isSecurity", isSecurity);
                    if (tooltipVehicleId != null) {
                        i1.putExtra("vehicleId", tooltipVehicleId);
                        a(i1);
                    } else {
                        i1.putExtra("vehicleId", String.valueOf(initialVehicleId));
                        a(i1);
                    }
                } else {
                    showNoInternet();
                }

                break;

            case R.id.text_immobilize:
                immobilizerDialog.show();
                break;

            case R.id.dialogExit:
                immobilizerDialog.dismiss();
                break;

            // Discard clears the inputs, resets validity to the first option and hides the
            // keyboard before closing.
            case R.id.tv_discard:
                emailInput.setText("");
                mobileInput.setText("");
                validitySpinner.setSelection(0);
                if (shareDialog.isShowing()) {
                    AppUtils.hideKeyboard(getHostActivity(), mobileInput);
                    shareDialog.dismiss();
                }
                break;

            case R.id.tv_send:
                // The button label sets the mode: after a link is created it reads "share" and
                // opens the system chooser with the details; otherwise it validates the inputs and
                // asks the server for a link.
                if (sendButton.getText().toString().equalsIgnoreCase(getHostActivity().getResources().getString(R.string.share))) {

                    shareDialog.cancel();

                    // Sharing needs a real address; an empty value or the "--" marker shows a
                    // message instead.
                    if (!location.equals("") && !location.trim().equalsIgnoreCase("--")) {
                        String shareBody;
                        String vehicleNumberLine = b(R.string.vehicle_number) + " : " + vehicleNumber + "\n";
                        String date = b(R.string.date_time) + " : " + new SimpleDateFormat("dd-MM-yyyy HH:mm", Locale.getDefault()).format(new Date()) + "\n";
                        String locReg = b(R.string.location) + " : " + location;
                        shareBody = vehicleNumberLine + date + locReg + "\nTrack your vehicle : " + shareLink;
                        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                        sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
                        sharingIntent.setType("text/plain");
                        try {
                            a(Intent.createChooser(sharingIntent, "Select an action"));
                        } catch (ActivityNotFoundException e) {
                            Log.e("error", "try again");
                        }
                    } else {
                        Toast.makeText(hostActivity, hostActivity.getString(R.string.location_not_available), Toast.LENGTH_SHORT).show();
                    }
                    sendButton.setText(getHostActivity().getResources().getString(R.string.send_location));

                } else {

                    shareEmail = emailInput.getText().toString();
                    shareMobile = mobileInput.getText().toString();
                    shareValidity = validityOptions.get(validitySpinner.getSelectedItemPosition());
                    // Email is optional but must be valid if given; an invalid one stops the send.
                    if (shareEmail.length() > 0) {
                        if (AppUtils.isValidEmail((CharSequence) shareEmail)) {
                            AppUtils.hideKeyboard(e(), mobileInput);
                        } else {
                            showMessage(b(R.string.enter_valid_email));
                            return;
                        }
                    }
                    // A mobile number is optional, but one shorter than 10 characters is rejected;
                    // for example "12345" shows the length message.
                    if (shareMobile.length() > 0 && shareMobile.length() < 10) {
                        showMessage(b(R.string.mobile_number_must_be_between_10_to_15));
                    } else {
                        // Coordinates are sent as "lat,lng", for example "12.5,77.25".
                        shareLocationCoords = latitude + "," + longitude;
                        shareLocation();
                    }
                }
                break;

            case R.id.ttDriver:
                // One specific package shows the driver panel inside the tooltip; the others open
                // DriverActivity when driverInfo holds at least one real number.
                if (packageName.equalsIgnoreCase("com.example.coppervale.app")) {
                    driverDataPanel.setVisibility(View.VISIBLE);
                    toolTipDataPanel.setVisibility(View.GONE);
                    driverDataPanel.post(new DriverPanelLayoutRunnable(this));
                    bindTooltipData();
                } else if (!driverInfo.equalsIgnoreCase("NONUMBER")) {
                    String driverNumber1 = "NONUMBER";
                    String driverNumber2 = "NONUMBER";
                    try {
                        JSONArray jsonArray = new JSONArray(driverInfo);
                        // As in bindTooltipData, the last driver in the array decides the numbers.
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            driverNumber1 = jsonObject.getString("DRIVER_NO");
                            if (jsonObject.has("DRIVER_NO2"))
                                driverNumber2 = jsonObject.getString("DRIVER_NO2");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    if (!driverNumber1.equalsIgnoreCase("NONUMBER") || !driverNumber2.equalsIgnoreCase("NONUMBER")) {
                        Intent driverDataIntent = new Intent(hostActivity, DriverActivity.class);
                        driverDataIntent.putExtra("DRIVER_INFO", driverInfo);
                        a(driverDataIntent);
                    } else {
                        showMessage(getHostActivity().getString(R.string.driver_number_not_available));
                    }
                } else {
                    showMessage(getHostActivity().getString(R.string.driver_number_not_available));
                }
                break;

            default:
                break;
        }
    }

    @Override
    public void onMapReady(GoogleMap map) {
        // Wires the map: padding, traffic, clustering and the marker, camera and click listeners;
        // everything that reads clusterManager depends on this having run.
        googleMap = map;
        AppUtils.enableMyLocation(e(), googleMap);
        syncMapType();
        googleMap.setPadding(0, 30, 0, 0);
        map.e().c(true);
        map.setOnMapClickListener(this);
        if (getPreferences().isTrafficEnabled())
            map.b(true);
        map.e().b(false);
        // The cluster manager and renderer are created here and registered for cluster and item
        // clicks on this fragment.
        clusterManager = new d_2<>(e(), googleMap);
        clusterRenderer = new ClusterRenderer(e(), googleMap, clusterManager);
        clusterRenderer.a(true);
        googleMap.setOnMarkerClickListener(clusterManager);
        // The map keeps one marker-click listener, so this replaces the cluster manager set just
        // above; onMarkerClick passes markers without a c() value back to the cluster manager.
        map.setOnMarkerClickListener(this);
        googleMap.setOnCameraIdleListener(clusterManager);
        clusterManager.a((d_2.d_3) this);
        clusterManager.a((d_2.b_2) this);
        clusterRenderer.a((d_2.b_2) this);
        googleMap.setOnCameraMoveListener(this);
        map.setOnMapClickListener(this);
        CameraPosition cameraPosition = googleMap.b();
        mapScaleView.a(cameraPosition.b, cameraPosition.a.a);
        // This also replaces the cluster manager's camera-idle listener; after a camera move the
        // scale bar is updated, and clusters are recomputed for the new visible region when there
        // are vehicles to show.
        googleMap.setOnCameraIdleListener(() -> {
            mapScaleView.a(map.b().b, map.b().a.a);
            if (filteredModels.size() > 0)
                refreshClusters();
        });

        googleMap.setOnCameraMoveStartedListener(new CameraMoveStartedHandler(this));
        googleMap.setOnInfoWindowClickListener(new InfoWindowClickHandler(this));
        googleMap.setOnMapLoadedCallback(new MapLoadedHandler(this));
    }

    @Override
    public void onMapClick(LatLng latLng) {
        closeMapDetail();
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        // Each switch change sends a command at once with the IMEI, "On"/"Off", the command type
        // and the vehicle id; commandLabel keeps a readable name for it.
        switch (compoundButton.getId()) {
            case R.id.swImmobilize:
                if (b) {
                    // The yellow icon marks the command as pending until updateImmobilizeUi shows
                    // the real status.
                    immobilizeStatusIcon.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.imz_yellow_on, 0, 0);
                    commandLabel = "immobilize on";
                    new ImmobilizeCommandTask().execute(imeiNo, "On", "IMMOBILIZE", "" + vehicleId);
                } else {
                    commandLabel = "immobilize off";
                    immobilizeStatusIcon.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.imz_yellow_off, 0, 0);
                    new ImmobilizeCommandTask().execute(imeiNo, "Off", "IMMOBILIZE", "" + vehicleId);
                }
                if (getPreferences().isCommandTimerEnabled())
                    startRefreshTimer();

                break;

            case R.id.swSecurity:
                if (b) {
                    commandLabel = "security on";
                    new ImmobilizeCommandTask().execute(imeiNo, "On", "SECURITY", "" + vehicleId);
                } else {
                    commandLabel = "security off";
                    new ImmobilizeCommandTask().execute(imeiNo, "Off", "SECURITY", "" + vehicleId);
                }
                if (getPreferences().isCommandTimerEnabled())
                    startRefreshTimer();
                break;
            default:
                break;
        }
    }

    /**
     * Sends one immobilize or security command as a SOAP call off the main thread and shows the
     * reply; a loading dialog covers the call.
     */
    private class ImmobilizeCommandTask extends AsyncTask<String, Integer, Object> {
        Object result;

        @Override
        protected Object doInBackground(String... params) {
            try {
                String NAMESPACE = "http://tempuri.org/";
                String SOAP_ACTION;
                String METHOD_NAME;

                if (params[2].equals("SECURITY")) {
                    METHOD_NAME = "SubmitSecurityCommand";
                    SOAP_ACTION = "http://tempuri.org/SubmitSecurityCommand";
                } else {
                    METHOD_NAME = "SubmitImmobilizeCommand";
                    SOAP_ACTION = "http://tempuri.org/SubmitImmobilizeCommand";
                }
                f.c.a.j request = new f.c.a.j(NAMESPACE, METHOD_NAME);
                request.b("imeino", params[0]);
                request.b("action", params[1]);
                request.b("vehicleid", params[3]);
                request.b("actionby", userId);
                request.b("commandfrom", "Mobile");
                f.c.a.l envelope = new f.c.a.l(110);
                envelope.o = true;
                envelope.a(request);

                String url1 = getPreferences().getServerHost();
                // One specific package uses the host's default HTTPS port, and all others use port
                // 81.
                String URL = packageName.equals("com.example.northwind.app") ? "https://" + url1 + "/WebService.asmx" : "https://" + url1 + ":81/WebService.asmx";
                f.c.b.b_2 androidHttpTransport = new f.c.b.b_2(URL);
                androidHttpTransport.a(SOAP_ACTION, envelope);
                result = envelope.a();
            } catch (Exception e) {
                // Any failure, network or parsing, is reported as the text "Error".
                result = "Error";
            }
            return result;
        }

        @Override
        protected void onPostExecute(Object result) {
            // With the command timer on, the loading dialog is left open here.
            if (!getPreferences().isCommandTimerEnabled() && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            // Replies containing "anyType" produce no toast; any other reply, including "Error",
            // is shown.
            if (!result.toString().contains("anyType"))
                Toast.makeText(hostActivity, this.result.toString(), Toast.LENGTH_SHORT).show();
            super.onPostExecute(result);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            loadingDialog.setMessage(b(R.string.please_wait));
            loadingDialog.show();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int pos, long l) {

        // Each list uses row 0 as select-all: unchecking row 0 clears the list, checking it checks
        // every row, and clicking any other row unchecks row 0, which is then re-checked only if
        // all the other rows are checked.
        switch (adapterView.getId()) {

            // Changing branches clears the group and vehicle choices, since those were loaded for
            // the earlier branches.
            case R.id.lv_branch:
                checkedVehicleNames = "";
                selectedGroupId = null;
                selectedVehicleId = null;
                selectedBranchId = null;
                vehicleNames.clear();
                vehicleIds.clear();
                selectedBranchId = null;
                checkedGroupNames = "";
                groupIds.clear();
                groupNames.clear();
                if (pos == 0 && !lvBranch.isItemChecked(0)) {
                    lvBranch.clearChoices();
                    lvBranch.requestLayout();
                } else if (pos == 0) {
                    for (int i = 0; i < branchNames.size(); i++) {
                        lvBranch.setItemChecked(i, true);
                    }
                } else {
                    lvBranch.setItemChecked(0, false);
                }
                checkedBranches = lvBranch.getCheckedItemPositions();
                if (checkedBranches != null)
                    checkedBranchNames = AppUtils.getCheckedItems(lvBranch);
                // Example: with rows All, B1, B2, checking B1 and then B2 leaves both checked, and
                // allItemsChecked then ticks All.
                lvBranch.setItemChecked(0, allItemsChecked(lvBranch, branchNames));
                break;

            case R.id.lvCompany:
                // Changing companies clears every dependent filter list through resetFilters.
                resetFilters();
                if (pos == 0 && !companyList.isItemChecked(0)) {
                    companyList.clearChoices();
                    companyList.requestLayout();
                } else if (pos == 0) {
                    for (int i = 0; i < companyNames.size(); i++) {
                        companyList.setItemChecked(i, true);
                    }
                } else {
                    companyList.setItemChecked(0, false);
                }
                checkedCompanies = companyList.getCheckedItemPositions();
                if (checkedCompanies != null) checkedCompanyNames = AppUtils.getCheckedItems(companyList);
                companyList.setItemChecked(0, allItemsChecked(companyList, companyNames));
                break;
            case R.id.lvGroup:
                // Changing groups clears the vehicle choices loaded for the earlier groups.
                checkedVehicleNames = "";
                selectedGroupId = null;
                selectedVehicleId = null;
                vehicleNames.clear();
                vehicleIds.clear();

                if (pos == 0 && !groupList.isItemChecked(0)) {
                    groupList.clearChoices();
                    groupList.requestLayout();
                } else if (pos == 0) {
                    for (int i = 0; i < groupNames.size(); i++) {
                        groupList.setItemChecked(i, true);
                    }
                } else {
                    groupList.setItemChecked(0, false);
                }
                checkedGroups = groupList.getCheckedItemPositions();
                if (checkedGroups != null) checkedGroupNames = AppUtils.getCheckedItems(groupList);
                groupList.setItemChecked(0, allItemsChecked(groupList, groupNames));
                break;
            case R.id.lvVehicle:
                selectedVehicleId = null;
                // The count is reset here and rebuilt by getCheckedValues when Done is pressed.
                selectedCount = 0;
                if (pos == 0 && !vehicleList.isItemChecked(0)) {
                    vehicleList.clearChoices();
                    vehicleList.requestLayout();
                    vehicleList.requestLayout();
                } else if (pos == 0) {
                    for (int i = 0; i < vehicleNames.size(); i++) {
                        vehicleList.setItemChecked(i, true);
                    }
                } else {
                    vehicleList.setItemChecked(0, false);
                }
                checkedVehicles = vehicleList.getCheckedItemPositions();
                if (checkedVehicles != null) checkedVehicleNames = AppUtils.getCheckedItems(vehicleList);
                vehicleList.setItemChecked(0, allItemsChecked(vehicleList, vehicleNames));
                break;

        }
    }

    /**
     * Starts following vehicle: a different vehicle first stops the current follow, then the
     * toolbar is shown, filterVehicles drops this vehicle from the clusters, and a dedicated
     * marker is added.
     */
    public void showVehicle(LiveTrackingModel vehicle) {

        String vehId = String.valueOf(vehicle.getVehicleId());
        if (!previousVehicleId.equalsIgnoreCase(vehId))
            stopFollowing(false);
        // Only runs when no follow marker exists; because the marker is assigned inside the
        // delayed task, the field stays null for those 200 ms.
        if (followMarker == null) {
            if (collectDataMode) {
                if (vehicle.getVehicleStatus().equalsIgnoreCase("running")) {
                    tvCollectData.setVisibility(View.VISIBLE);
                } else {
                    tvCollectData.setVisibility(View.GONE);
                }
            }
            previousVehicleId = vehId;
            trackingVehicle = true;
            positionCounter = 0;
            mapToolbarPanel.setVisibility(View.VISIBLE);
            settingPanel.setVisibility(View.VISIBLE);
            windowPanel.setVisibility(openFromWindow ? View.GONE : View.VISIBLE);
            filterVehicles();
            // Id "0" sets the tracking flags without adding a sample or a marker.
            if (!vehId.equalsIgnoreCase("0")) {
                latitude = this.selectedVehicle.getPosition().a;
                longitude = this.selectedVehicle.getPosition().b;
                followedVehicles.add(vehicle);
                bearing = vehicleModels.get(Integer.valueOf(vehId)).getAngle();
                // Restricted vehicle types get bearing 0 so their icon stays upright.
                if (AppUtils.isRestrictedKeyword(vehicleModels.get(Integer.valueOf(vehId)).getVehicleType()))
                    bearing = 0.0;
                new Handler().postDelayed(() -> {
                    GoogleMap map = googleMap;
                    h markerOptions = new h();
                    markerOptions.a(vehicle.getPosition());
                    markerOptions.a(0.5F, 0.5F);
                    markerOptions.b(vehId);
                    markerOptions.b(100.0F);
                    markerOptions.a((float) bearing);
                    markerOptions.a(com.google.android.gms.maps.model.b_2.a(markerIconProvider.getVehicleIcon(vehicle.getVehicleType(), vehicle.getVehicleStatus())));
                    followMarker = map.a(markerOptions);
                }, 200L);
                if (firstPosition == null) {
                    firstPosition = vehicle.getPosition();
                }
            }

            // In the direct path the current position becomes the first trail point, unless one is
            // already set.
            if (!collectDataMode) {
                LiveTrackingModel current = this.selectedVehicle;
                if (current != null && lastFollowPosition == null)
                    lastFollowPosition = current.getPosition();
            }
        }

    }

    /**
     * Resumes following from the follow window with earlier samples: they are loaded into
     * followedVehicles and the trail, a route line is drawn through them, and the vehicle is
     * selected and centred.
     */
    public void startFollowing(LiveTrackingModel selVehicle, int followedVehicleId, ArrayList<LiveTrackingModel> points, ArrayList<JSONObject> extras) {
        if (trackingVehicle)
            resetTrackingState();
        followedVehicles.addAll(points);
        followExtras.addAll(extras);

        if (points.size() > 0) {
            for (LiveTrackingModel iPoint : points) {
                trailPoints.add(iPoint.getPosition());
                previousPosition = iPoint.getPosition();
            }
            // Example: 4 samples give lastIndex 3 and nextIndex 4, so the next animated segment
            // waits until followedVehicles holds more than 5 samples.
            lastIndex = points.size() - 1;
        } else lastIndex = 0;
        nextIndex = lastIndex + 1;

        GoogleMap map = googleMap;
        if (map != null) {
            com.google.android.gms.maps.model.m routeLineOptions = new com.google.android.gms.maps.model.m();
            routeLineOptions.a(trailPoints);
            routeLineOptions.a(Color.BLUE);
            routeLineOptions.a(3.0F);
            routeLine = map.a(routeLineOptions);
        }

        this.selectedVehicle = selVehicle;
        currentVehicleId = "" + followedVehicleId;
        ((MainActivity) getHostActivity()).closeFollowWindow();

        if (isNetworkAvailable()) {
            setLoading(true);
            selectVehicle(this.selectedVehicle);
            if (this.selectedVehicle != null) {
                showVehicle(this.selectedVehicle);
            }
            moveCameraTo(selVehicle.getPosition(), false);
        } else {
            showNoInternet();
        }
    }

    /**
     * Checks each row whose adapter text is in the comma list and unchecks all others; a null list
     * leaves the current checks untouched.
     */
    public void restoreBranchSelection(String checkedIds, ListView list) {
        restoredBranchIds.clear();
        if (checkedIds != null) {
            restoredBranchIds.addAll(Arrays.asList(checkedIds.split(",")));
            int count = list.getAdapter().getCount();
            for (int i = 0; i < count; i++) {
                String item = (String) list.getAdapter().getItem(i);
                if (restoredBranchIds.contains(item))
                    list.setItemChecked(i, true);
                else
                    list.setItemChecked(i, false);
            }
        }
    }

    /**
     * Compares company names, not ids, with the adapter rows; for example "Alpha,Beta" checks
     * exactly the rows reading Alpha and Beta.
     */
    public void restoreCompanySelection(String checkedIds, ListView list) {
        restoredCompanyIds.clear();
        if (checkedIds != null) {
            String[] companies = checkedIds.split(",");
            restoredCompanyIds.addAll(Arrays.asList(companies));
            int count = list.getAdapter().getCount();
            String compName;
            for (int i = 0; i < count; i++) {
                compName = (String) list.getAdapter().getItem(i);
                if (restoredCompanyIds.contains(compName))
                    list.setItemChecked(i, true);
                else
                    list.setItemChecked(i, false);
            }
        }
    }

    public void restoreGroupSelection(String checkedIds, ListView list) {
        restoredGroupIds.clear();
        if (checkedIds != null) {
            restoredGroupIds.addAll(Arrays.asList(checkedIds.split(",")));
            int count = list.getAdapter().getCount();
            for (int i = 0; i < count; i++) {
                String item = (String) list.getAdapter().getItem(i);
                if (restoredGroupIds.contains(item))
                    list.setItemChecked(i, true);
                else
                    list.setItemChecked(i, false);
            }
        }
    }

    public void restoreVehicleSelection(String checkedIds, ListView list) {
        restoredVehicleIds.clear();
        if (checkedIds != null) {
            restoredVehicleIds.addAll(Arrays.asList(checkedIds.split(",")));
            int count = list.getAdapter().getCount();
            for (int i = 0; i < count; i++) {
                String item = (String) list.getAdapter().getItem(i);
                if (restoredVehicleIds.contains(item))
                    list.setItemChecked(i, true);
                else
                    list.setItemChecked(i, false);
            }
        }
    }

    /**
     * Reads a tooltip reply into the fields bindTooltipData displays, and shows or hides each
     * panel depending on whether its key is present. Missing required keys (VEHICLE_ID,
     * VEHICLE_NUMBER, LAT, LON, SPEED, SPEEDUNIT) throw and skip everything after them.
     */
    public void applyVehicleJson(JSONObject trailExtra) {
        try {
            JSONArray tempArray;
            // Temperatures are shown only when FeatureFlags.enabledFeatures contains "1611" and
            // the reply has a non-empty TEMPERATURE_DATA array.
            if (FeatureFlags.enabledFeatures.contains("1611")) {

                if (trailExtra.has("TEMPERATURE_DATA")) {
                    tempArray = trailExtra.getJSONArray("TEMPERATURE_DATA");
                    temperatureItems = new ArrayList<>();
                    if (tempArray.length() > 0) {
                        temperaturePanel.setVisibility(View.VISIBLE);
                        for (int index = 0; index < tempArray.length(); index++) {
                            TemperatureItems TI = new TemperatureItems(tempArray.getJSONObject(index).getString("TEMPERATURE"), tempArray.getJSONObject(index).getString("TEMPERATURE_PORT"), tempArray.getJSONObject(index).getString("UNIT"));
                            temperatureItems.add(TI);
                        }
                        temperatureAdapter.setItems(temperatureItems);
                    }
                } else {
                    temperaturePanel.setVisibility(View.GONE);
                }
            } else {
                temperaturePanel.setVisibility(View.GONE);
            }
            vehicleId = trailExtra.getInt("VEHICLE_ID");
            vehicleNumber = trailExtra.getString("VEHICLE_NUMBER");
            latitude = trailExtra.getDouble("LAT");
            longitude = trailExtra.getDouble("LON");
            speed = trailExtra.getString("SPEED");
            speedUnit = trailExtra.getString("SPEEDUNIT");
            boolean isSpeed = trailExtra.has("isSpeed") && trailExtra.getBoolean("isSpeed");
            if (isSpeed) {
                speedPanel.setVisibility(View.VISIBLE);
            } else
                speedPanel.setVisibility(View.GONE);

            tooltipVehicleId = "" + vehicleId;

            if (trailExtra.has("IGNITIONPORT") || trailExtra.has("ACPORT") || trailExtra.has("POWERPORT") || trailExtra.has("POWERPORT") || trailExtra.has("GPSPORT") || trailExtra.has("DOORPORT") || trailExtra.has("FUELPORT") || trailExtra.has("SEATPORT"))
                portsPanel.setVisibility(View.VISIBLE);
            else portsPanel.setVisibility(View.GONE);

            // Missing ports become "na", which markerIconProvider receives as the port value.
            ignitionPort = trailExtra.has("IGNITIONPORT") ? trailExtra.getString("IGNITIONPORT") : "na";
            acPort = trailExtra.has("ACPORT") ? trailExtra.getString("ACPORT") : "na";
            powerPort = trailExtra.has("POWERPORT") ? trailExtra.getString("POWERPORT") : "na";
            gpsPort = trailExtra.has("GPSPORT") ? trailExtra.getString("GPSPORT") : "na";
            doorPort = trailExtra.has("DOORPORT") ? trailExtra.getString("DOORPORT") : "na";
            seatbeltPort = trailExtra.has("SEATPORT") ? trailExtra.getString("SEATPORT") : "na";

            // For one specific package the fuel, last-run and odometer values are not read, so
            // their fields keep earlier values.
            if (!packageName.equals("com.example.silverbrook.app")) {
                if (trailExtra.has("FUELPORT")) {
                    fuelPort = trailExtra.getString("FUELPORT");
                    fuel = trailExtra.getString("FUEL");
                    fuelPanel.setVisibility(View.VISIBLE);
                } else {
                    fuelPort = "na";
                    fuel = "0";
                    fuelPanel.setVisibility(View.GONE);
                }
            }

            if (trailExtra.has("MAX_SPEED"))
                maxSpeed = trailExtra.getString("MAX_SPEED");

            if (trailExtra.has("AVG_SPEED"))
                avgSpeed = trailExtra.getString("AVG_SPEED");

            if (trailExtra.has("LOCATION")) {
                location = trailExtra.getString("LOCATION");
                locationPanel.setVisibility(View.VISIBLE);
            } else {
                location = "";
                locationPanel.setVisibility(View.GONE);
            }

            if (trailExtra.has("TRAVELDURATION")) {
                durationPanel.setVisibility(View.VISIBLE);
                travelDuration = trailExtra.getString("TRAVELDURATION");
            } else {
                travelDuration = "";
                durationPanel.setVisibility(View.GONE);
            }
            if (!packageName.equals("com.example.silverbrook.app")) {
                if (trailExtra.has("LASTRUNNINGDISTANCE")) {
                    lastKmPanel.setVisibility(View.VISIBLE);
                    lastRunningDistance = trailExtra.getString("LASTRUNNINGDISTANCE");
                } else {
                    lastRunningDistance = "";
                    lastKmPanel.setVisibility(View.GONE);
                }
                if (trailExtra.has("LASTRUNNINGDURATION")) {
                    lastDurationPanel.setVisibility(View.VISIBLE);
                    lastRunningDuration = trailExtra.getString("LASTRUNNINGDURATION");
                } else {
                    lastRunningDuration = "";
                    lastDurationPanel.setVisibility(View.GONE);
                }
                if (trailExtra.has("LASTPARKDURATION")) {
                    lastParkingPanel.setVisibility(View.VISIBLE);
                    lastParkDuration = trailExtra.getString("LASTPARKDURATION");
                } else {
                    lastParkDuration = "";
                    lastParkingPanel.setVisibility(View.GONE);
                }
            }
            // Missing values get markers the rest of the class checks for: "NONUMBER" for drivers,
            // "--" for licence expiry, "NA" for battery and "NODATA" for the device model.
            driverInfo = trailExtra.has("DRIVER_INFO") ? trailExtra.getString("DRIVER_INFO") : "NONUMBER";
            dataReceivedTime = trailExtra.has("DATA_RECEIVED_TIME") ? trailExtra.getString("DATA_RECEIVED_TIME") : "";
            updateActionBarTitle(trackingVehicle || followingActive);
            if (trailExtra.has("ALERT")) {
                alertCount = trailExtra.getString("ALERT");
                alertIcon.setVisibility(View.VISIBLE);
                alertBadge.setVisibility(View.VISIBLE);
            } else {
                alertCount = "";
                alertIcon.setVisibility(View.GONE);
                alertBadge.setVisibility(View.GONE);
            }

            if (trailExtra.has("TRAVELDISTANCE")) {
                distancePanel.setVisibility(View.VISIBLE);
                travelDistance = trailExtra.getString("TRAVELDISTANCE");
            } else {
                travelDistance = "";
                distancePanel.setVisibility(View.GONE);
            }
            if (!packageName.equals("com.example.silverbrook.app")) {
                if (trailExtra.has("ODOMETER")) {
                    odometer = trailExtra.getString("ODOMETER");
                    odometerPanel.setVisibility(View.VISIBLE);
                } else {
                    odometer = "";
                    odometerPanel.setVisibility(View.GONE);
                }
            }
            if (trailExtra.has("STOPDURATION")) {
                stopDuration = trailExtra.getString("STOPDURATION");
                parkingPanel.setVisibility(View.VISIBLE);
            } else {
                stopDuration = "";
                parkingPanel.setVisibility(View.GONE);
            }

            if (trailExtra.has("VEHICLESTATUS"))
                vehicleStatus = trailExtra.getString("VEHICLESTATUS");
            if (trailExtra.has("VEHICLETYPE"))
                vehicleType = trailExtra.getString("VEHICLETYPE");
            if (trailExtra.has("IMEINO"))
                imeiNo = trailExtra.getString("IMEINO");

            if (trailExtra.has("ISIMMOBILIZE"))
                isImmobilize = trailExtra.getString("ISIMMOBILIZE");
            if (trailExtra.has("ISSECURITY"))
                isSecurity = trailExtra.getString("ISSECURITY");

            if (trailExtra.has("IMMOBILIZESTATUS"))
                immobilizeStatus = trailExtra.getString("IMMOBILIZESTATUS");
            if (trailExtra.has("SECURITYSTATUS"))
                securityStatus = trailExtra.getString("SECURITYSTATUS");

            if (trailExtra.has("IMMOBILIZE"))
                immobilize = trailExtra.getString("IMMOBILIZE");

            if (trailExtra.has("SECURITY"))
                security = trailExtra.getString("SECURITY");

            if (trailExtra.has("BATTERYPERCENT"))
                batteryPercent = trailExtra.getString("BATTERYPERCENT");
            else
                batteryPercent = "NA";

            licenceExpire = trailExtra.has("VEHICLE_LICENCE_EXPIRE") ? trailExtra.getString("VEHICLE_LICENCE_EXPIRE") : "--";
            deviceModel = trailExtra.has("DEVICEMODEL") ? trailExtra.getString("DEVICEMODEL") : "NODATA";
            if (trailExtra.has("INTERNALBATTERYPERCENTAGE"))
                internalBatteryPercent = trailExtra.getString("INTERNALBATTERYPERCENTAGE");
            else
                internalBatteryPercent = "NA";

            updateTooltipButtons();
            tooltipVehicleType = vehicleType;
            // For personal trackers the GENDER value becomes the tooltip type, which matches the
            // Male and Female checks in bindTooltipData.
            if (trailExtra.getString("VEHICLETYPE").equals("Personal Tracker"))
                tooltipVehicleType = trailExtra.getString("GENDER");

            // Both map links are rebuilt from the newest coordinates for the route and map
            // buttons.
            googleRouteUrl = "http://maps.google.com/maps?daddr=" + latitude + "," + longitude;
            googleMapUrl = "http://maps.google.com/maps?q=loc:" + latitude + "," + longitude;

            if (trailExtra.has("ANGLE")) {
                Float.parseFloat(trailExtra.getString("ANGLE"));
            }
            String battery_percent, battery_voltage;

            if (trailExtra.has("INTERNALBATTERYPERCENTAGE"))
                battery_percent = trailExtra.getString("INTERNALBATTERYPERCENTAGE");
            else
                battery_percent = "NA";

            if (trailExtra.has("INTERNALBATTERYVOLTAGE"))
                battery_voltage = trailExtra.getString("INTERNALBATTERYVOLTAGE");
            else
                battery_voltage = "NA";

            tvPercentage.setText(battery_percent.concat(" %"));
            tvVoltage.setText(battery_voltage.concat(" v"));
            tvPercentagePersonal.setText(battery_percent.concat(" %"));
            tvVoltagePersonal.setText(battery_voltage.concat(" v"));

            tvPercentage.setVisibility(getPreferences().isBatteryPercentVisible() ? View.VISIBLE : View.GONE);
            tvVoltage.setVisibility(getPreferences().isBatteryVoltageVisible() ? View.VISIBLE : View.GONE);
            tvPercentagePersonal.setVisibility(getPreferences().isBatteryPercentVisible() ? View.VISIBLE : View.GONE);
            tvVoltagePersonal.setVisibility(getPreferences().isBatteryVoltageVisible() ? View.VISIBLE : View.GONE);
            // Outside one specific package, any battery value marked "NA" is hidden even when the
            // preference would show it.
            if (!getPreferences().getPackageName().equalsIgnoreCase("com.example.silverbrook.app")) {
                tvVoltage.setVisibility(battery_voltage.equalsIgnoreCase("NA") ? View.GONE : tvVoltage.getVisibility());
                tvPercentage.setVisibility(battery_percent.equalsIgnoreCase("NA") ? View.GONE : tvPercentage.getVisibility());
                tvVoltagePersonal.setVisibility(battery_voltage.equalsIgnoreCase("NA") ? View.GONE : tvVoltagePersonal.getVisibility());
                tvPercentagePersonal.setVisibility(battery_percent.equalsIgnoreCase("NA") ? View.GONE : tvPercentagePersonal.getVisibility());
            }
            // skipFitOnRefresh is set after leaving tracking and cleared by a marker tap, so
            // refreshes in between do not redraw the tooltip.
            if (!skipFitOnRefresh) {
                bindTooltipData();
                updateActionBarTitle(trackingVehicle || followingActive);
            }
            setTooltipSheetState(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Puts the share dialog in input mode with the send label, and shows only the fields for the
     * enabled channels.
     */
    public void showShareOptions(boolean email, boolean sms) {
        spinnerContainer.setVisibility(View.VISIBLE);
        sendButton.setText(getHostActivity().getResources().getString(R.string.send_location));
        if (email && sms) {
            mobileInputLayout.setVisibility(View.VISIBLE);
            emailInputLayout.setVisibility(View.VISIBLE);
        } else if (email) {
            emailInputLayout.setVisibility(View.VISIBLE);
            mobileInputLayout.setVisibility(View.GONE);
        } else if (sms) {
            mobileInputLayout.setVisibility(View.VISIBLE);
            emailInputLayout.setVisibility(View.GONE);
        } else {
            mobileInputLayout.setVisibility(View.GONE);
            emailInputLayout.setVisibility(View.GONE);
        }

    }

    /**
     * Checks rows 1 to n−1 and skips the select-all row 0. It returns false for an empty list or a
     * list with only row 0, because the loop does not run; for example ["All","A"] returns whether
     * A is checked.
     */
    public boolean allItemsChecked(ListView listView, ArrayList<String> items) {
        boolean isChecked = false;
        if (items.size() > 0) {
            // position 0 is the "select all" entry
            for (int i = 1; i < items.size(); i++) {
                isChecked = listView.isItemChecked(i);
                if (!isChecked)
                    break;
            }
        }
        return isChecked;
    }

    @Override
    public boolean a(b.e.d.a.a.a_2<LiveTrackingModel> cluster) {
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for (LiveTrackingModel model : cluster.a()) builder.include(model.getPosition());
        CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngBounds(builder.build(), 150);
        googleMap.a(cameraUpdate);
        return false;
    }

    @Override
    public boolean a(b.e.d.a.a.b_2 item) {
        return onMarkerClicked((LiveTrackingModel) item);
    }

    @Override
    public boolean onMarkerClick(g_2 marker) {
        // Markers with a non-empty c() value open the tooltip directly; others go to the cluster
        // manager's own handling.
        if (marker.c() != null && !marker.c().equalsIgnoreCase("")) {
            tooltipRequested = true;
            setTooltipSheetState(true);
        } else clusterManager.e().onMarkerClick(marker);
        // Follows the selected vehicle unless the activity is already following that same vehicle.
        if (((MainActivity) getHostActivity()).getFollowedVehicleId().equalsIgnoreCase("0") || !((MainActivity) getHostActivity()).getFollowedVehicleId().equalsIgnoreCase(currentVehicleId)) {
            LiveTrackingModel current = this.selectedVehicle;
            if (current != null)
                showVehicle(current);
        }
        return true;
    }

    @Override
    public void onCameraMove() {
        Log.e("CAMERA_ZOOM", "" + googleMap.b().b);
        // A locked camera shrinks the tooltip on every move; the scale bar is updated either way.
        if (cameraLocked)
            resetTooltipSheet();
        try {
            CameraPosition postion = googleMap.b();
            mapScaleView.a(postion.b, postion.a.a);

        } catch (Exception e) {
            e.printStackTrace();
            Log.e("E", "On camera move sacale view", e);
        }
    }

    /**
     * Joins the ids of checked rows with commas and sets selectedCount to their number; for
     * example rows 1 and 3 checked with ids [.., "7", .., "9"] give "7,9" and a count of 2, and no
     * checked rows return null.
     */
    public String getCheckedValues(ListView listView, ArrayList<String> items) {
        String vehicleIds = "";
        int checkedCount = listView.getAdapter() != null ? listView.getAdapter().getCount() : 0;

        for (int i = 0; i < checkedCount; i++) {
            if (listView.isItemChecked(i)) {
                if (vehicleIds.length() > 0) {
                    vehicleIds = vehicleIds + "," + items.get(i);
                    selectedCount++;
                } else {
                    vehicleIds = items.get(i);
                    selectedCount = 1;
                }
            }
        }
        return vehicleIds.equals("") ? null : vehicleIds;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int mapType, long id) {
        if (googleMap != null) {
            getPreferences().setMapType(mapType);
            mainActivity.onMapTypeChanged();
            switch (mapType) {
                case 0:
                    googleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
                    break;

                case 1:
                    googleMap.setMapType(GoogleMap.MAP_TYPE_HYBRID);
                    break;

                case 2:
                    googleMap.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
                    break;

                case 3:
                    googleMap.setMapType(GoogleMap.MAP_TYPE_TERRAIN);
                    break;
            }
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    /**
     * Opened from vehicle status, back leaves the screen and stops refreshing; while tracking or
     * following, it only leaves tracking, keeping the map, and skipFitOnRefresh stops refreshes
     * from reopening the tooltip.
     */
    public void handleBack() {
        tvCollectData.setVisibility(View.GONE);
        if (openedFromVehicleStatus) {
            mainActivity.onBackPressed();
            cancelCountdown();
            cancelPendingRequest();
        } else if (trackingVehicle || followingActive) {
            mapToolbarPanel.setVisibility(View.GONE);
            settingPanel.setVisibility(View.GONE);
            skipFitOnRefresh = true;
            googleMap.b(CameraUpdateFactory.zoomTo(googleMap.c()));
            followingActive = false;
            cameraUpdatePending = false;
            resetTrackingState();
        }
    }

    /**
     * Asks before unfollowing the vehicle the activity follows; confirming hands the selected
     * vehicle to the follow window and resets tracking, which needs a network connection.
     */
    public void showUnfollowDialog() {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(getHostActivity(), R.style.MyDialogStyle);
            builder.setTitle(mainActivity.getFollowedVehicle().getVehicleNo());
            builder.setMessage(getHostActivity().getString(R.string.are_you_sure_want_to_unfollow)
                    .concat(" " + mainActivity.getFollowedVehicle().getVehicleNo())
                    .concat(" " + getHostActivity().getString(R.string.vehicle)).concat(" ?"));
            builder.setPositiveButton(getHostActivity().getString(R.string.yes), (dialog, which) -> {
                if (isNetworkAvailable()) {
                    tvCollectData.setVisibility(View.GONE);
                    mainActivity.openFollowWindow(selectedVehicle, speedUnit, speed, followedVehicles, followExtras);
                    resetTrackingState();
                    unfollowDialog.dismiss();
                } else {
                    showMessage(getHostActivity().getString(R.string.no_internet));
                }
            });

            builder.setNegativeButton(getHostActivity().getString(R.string.no), (dialog, which) -> {
                dialog.dismiss();
            });
            unfollowDialog = builder.create();
            unfollowDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /** Refreshes vehicle markers on the map and moves the camera to fit all/selected vehicles. */
    public void filterVehicles() {
        Log.d("FollowStop", "Filter");
        try {
            LatLngBounds.Builder builder = new LatLngBounds.Builder();
            Set<Integer> getAllKey = vehicleModels.keySet();
            filteredModels.clear();
            for (Integer vehicleId : getAllKey) {
                LiveTrackingModel vehicle = vehicleModels.get(vehicleId);
                // The tracked vehicle is left out of the clusters because followMarker already
                // draws it.
                if (trackingVehicle && currentVehicleId.equalsIgnoreCase("" + vehicle.getVehicleId())) {
                    Log.e("", "");
                } else {
                    filteredModels.add(vehicle);
                    builder.include(vehicle.getPosition());
                }
            }

            // currentVehicleId "0" or an unknown id gives null here, which matters only in the two
            // branches below that read it.
            LiveTrackingModel followed = vehicleModels.get(Integer.valueOf(currentVehicleId));
            // Following without tracking puts the vehicle back among the clusters and centres on
            // it; tracking without collect-data mode centres on the tracked vehicle on every
            // refresh.
            if (!trackingVehicle && followingActive) {
                filteredModels.add(followed);
                builder.include(followed.getPosition());
                googleMap.a(CameraUpdateFactory.newLatLng(followed.getPosition()));
            } else if (trackingVehicle && !collectDataMode)
                googleMap.a(CameraUpdateFactory.newLatLng(followed.getPosition()));

            if (filteredModels.size() > 0) {
                if (clusterModels != null) {
                    clusterModels.clear();
                    clusterModels.addAll(filteredModels);
                }
                refreshClusters();
            } else {
                clusterManager.a();
                clusterManager.b();
            }
            // The camera fits the vehicles only once until cameraUpdatePending is cleared (by
            // handleBack, handleVehicleFilterChange or an empty result), so regular refreshes do
            // not keep reframing the map.
            if (!cameraUpdatePending) {
                cameraUpdatePending = true;
                // One vehicle is centred at defaultZoom, and several are fitted with 200 px
                // padding.
                if (filteredModels.size() == 1) {
                    moveCameraTo(filteredModels.get(0).getPosition(), false);
                } else {
                    if (filteredModels.size() > 0) {
                        Log.d("FollowStop", "Zoom");

                        googleMap.b(CameraUpdateFactory.newLatLngBounds(builder.build(), 200));
                    } else if (filteredModels.size() == 0) {
                        cameraUpdatePending = false;
                        googleMap.b(CameraUpdateFactory.zoomTo(googleMap.c()));
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the settings dialog once; it cannot be cancelled, its stoppage panel is always
     * hidden, and its buttons are handled by the save and cancel listeners.
     */
    public void setupPlaybackDialog() {
        playbackSettingDialog = new android.support.v7.app.B(e());
        playbackSettingDialog.setContentView(R.layout.dialog_live_tracking_playback_setting);
        Window window = playbackSettingDialog.getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.gravity = Gravity.CENTER;
        window.setAttributes(attributes);
        playbackSettingDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        playbackSettingDialog.setCancelable(false);
        overSpeedInput = (EditText) playbackSettingDialog.findViewById(R.id.et_over_speed);
        overSpeedUnitText = (TextView) playbackSettingDialog.findViewById(R.id.tv_over_speed_min);
        geofenceCheck = (AppCompatCheckBox) playbackSettingDialog.findViewById(R.id.ch_geofence);
        playbackSettingDialog.findViewById(R.id.panel_stoppage).setVisibility(View.GONE);
        overSpeedPanel = (ViewGroup) playbackSettingDialog.findViewById(R.id.panel_over_speed);
        geofenceLine = playbackSettingDialog.findViewById(R.id.line_geofence);
        batteryVoltageCheck = (AppCompatCheckBox) playbackSettingDialog.findViewById(R.id.ch_battery_voltage);
        batteryPercentCheck = (AppCompatCheckBox) playbackSettingDialog.findViewById(R.id.ch_battery_percentage);
        batteryPercentPanel = (ViewGroup) playbackSettingDialog.findViewById(R.id.panel_battery_percentage);
        batteryVoltagePanel = (ViewGroup) playbackSettingDialog.findViewById(R.id.panel_battery_voltage);
        playbackSettingDialog.findViewById(R.id.btn_positive).setOnClickListener(new PlaybackSettingSaveListener(this));
        playbackSettingDialog.findViewById(R.id.btn_negative).setOnClickListener(new PlaybackSettingCancelListener(this));
    }

    /**
     * Builds the share dialog once; the validity spinner lists a string array, and the spinner
     * position picks the same entry from validityOptions when sending.
     */
    public void setupShareDialog() {
        shareDialog = new android.support.v7.app.B(e());
        shareDialog.setCancelable(false);
        Window window = shareDialog.getWindow();
        if (window != null) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        View view = LayoutInflater.from(e()).inflate(R.layout.dialog_share_location, null);
        shareDialog.setContentView(view);
        sendButton = (Button) view.findViewById(R.id.tv_send);
        shareMessageText = (TextView) view.findViewById(R.id.tv_email_sms_msg);
        shareLinkText = (TextView) view.findViewById(R.id.tv_share_link);
        Button discardButton = (Button) view.findViewById(R.id.tv_discard);
        emailInputLayout = (TextInputLayout) view.findViewById(R.id.input_lay_email);
        mobileInputLayout = (TextInputLayout) view.findViewById(R.id.input_lay_mobile_nuber);
        validitySpinner = (AppCompatSpinner) view.findViewById(R.id.spiner_Validity);
        spinnerContainer = (FrameLayout) view.findViewById(R.id.lay_spinner);
        shareLinkLayout = (LinearLayout) view.findViewById(R.id.lay_share_link);
        validityOptions = new ArrayList<>(Arrays.asList(getHostActivity().getResources().getStringArray(R.array.validity_list)));
        ArrayAdapter adapter = new ArrayAdapter<>(getHostActivity(), R.layout.spinner_dropdown_item, validityOptions);
        adapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
        validitySpinner.setAdapter(adapter);
        emailInput = (AppCompatEditText) view.findViewById(R.id.ed_email);
        mobileInput = (AppCompatEditText) view.findViewById(R.id.ed_mobile_number);
        sendButton.setOnClickListener(this);
        discardButton.setOnClickListener(this);
    }

    /**
     * Stops any running segment animation.
     */
    public void cancelPendingRequest() {
        if (routeDisposable != null) {
            routeDisposable.dispose();
        }
    }

    /**
     * Closes the driver panel and shows the tooltip again with fresh values.
     */
    void onCLicCloseDriverTooltip(View v) {
        driverDataPanel.setVisibility(View.GONE);
        toolTipDataPanel.setVisibility(View.VISIBLE);
        bindTooltipData();
        setTooltipSheetState(true);
    }

    /**
     * Opens the stoppage summary for the tooltip vehicle, or the initial vehicle when that is
     * null, only with network and when FeatureFlags.enabledFeatures contains "1217"; refreshing
     * stops first.
     */
    void onClickStoppage(View view) {
        if (isNetworkAvailable() && FeatureFlags.enabledFeatures.contains("1217")) {
            cancelCountdown();
            try {
                MainActivity.getInstance().getSupportActionBar().setSubtitle("");
            } catch (Exception e) {
                e.printStackTrace();
            }
            String vehicleIds = tooltipVehicleId == null ? String.valueOf(initialVehicleId) : tooltipVehicleId;
            Intent routeDetailIntent = new Intent(getHostActivity(), RoutInfoReportsActivity.class)
                    .putExtra("ScreenName", "stoppageSummary")
                    .putExtra("vehicleId", vehicleIds);
            a(routeDetailIntent);
        }
    }

    /**
     * Opens the dialer with the tapped driver number filled in, without placing the call.
     */
    void onClickMobile(View view) {
        String number = "";
        switch (view.getId()) {
            case R.id.tv_driver_no_1:
                number = tvDriverNo1.getText().toString();
                break;
            case R.id.tv_driver_no_2:
                number = tvDriverNo2.getText().toString();
                break;
        }
        Intent callIntent = new Intent(Intent.ACTION_DIAL);
        callIntent.setData(Uri.parse("tel:" + number));
        a(callIntent);
    }

    void onClickPanelLocation() {
        toggleTooltipSheet();
    }

    /**
     * Fills the settings dialog from preferences with the battery options shown and the overspeed
     * and geofence-line rows hidden, then shows it with the current speed unit.
     */
    void onSettingClick(View v) {
        geofenceCheck.setChecked(getPreferences().isGeofenceVisible());
        overSpeedInput.setText(String.valueOf(getPreferences().getOverSpeed()));
        batteryPercentPanel.setVisibility(View.VISIBLE);
        batteryVoltagePanel.setVisibility(View.VISIBLE);
        batteryPercentCheck.setChecked(getPreferences().isBatteryPercentVisible());
        batteryVoltageCheck.setChecked(getPreferences().isBatteryVoltageVisible());
        overSpeedPanel.setVisibility(View.GONE);
        geofenceLine.setVisibility(View.GONE);
        if (!playbackSettingDialog.isShowing()) {
            playbackSettingDialog.show();
            overSpeedUnitText.setText(speedUnit);
        }
        playbackSettingDialog.show();
        overSpeedUnitText.setText(speedUnit);
    }

    /**
     * Closes everything over the map: the route overlay is removed, the tooltip id is cleared
     * unless tracking, padding is reset, the tooltip is hidden and an open filter panel closes
     * with refreshing restarted.
     */
    public void closeMapDetail() {
        if (routeOverlay != null)
            routeOverlay.e();
        if (!trackingVehicle)
            tooltipVehicleId = "";
        mapTypeSpinner.post(() -> mapTypeSpinner.setPadding(0, 0, 0, 0));
        googleMap.e().c(true);
        new Handler().post(() -> googleMap.setPadding(0, 30, 0, 0));

        try {
            tooltipRequested = false;
            setTooltipSheetState(false);
            if (filterPanel.getVisibility() == View.VISIBLE) {
                filterPanel.setVisibility(View.INVISIBLE);
                backButton.setVisibility(View.GONE);
                startCountdown();
            }
            setPanelX(0.0F);
        } catch (Exception ex) {
            Log.e("e", "e", ex);
        }
    }

    /**
     * Leaves tracking: a full refresh is requested, the selection is dropped unless opened from
     * vehicle status or following, and stopFollowing runs last so filterVehicles sees
     * trackingVehicle already false and puts the vehicle back among the clusters.
     */
    public void resetTrackingState() {
        mainProgress.setVisibility(View.VISIBLE);
        loadLiveTrackingData(null, null, null, null, null);
        trackingVehicle = false;
        if (!openedFromVehicleStatus && !followingActive) {
            selectedVehicle = null;
            currentVehicleId = "0";
        }
        if (!openedFromVehicleStatus && !followingActive) {
            updateActionBarTitle(false);
            setMainToolbarVisible(false);
            setTooltipSheetState(false);
        }
        stopFollowing(true);
    }

    public void setMainToolbarVisible(boolean visible) {
        ((MainActivity) getHostActivity()).setBackButtonVisible(visible);
    }

    /**
     * A marker or list tap selects the vehicle and lets the tooltip redraw on refresh again;
     * without a network only a message is shown.
     */
    public boolean onMarkerClicked(LiveTrackingModel model) {
        zoomCounter++;
        try {
            if (isNetworkAvailable()) {
                skipFitOnRefresh = false;
                clickedPosition = model.getPosition();
                tooltipVehicleId = String.valueOf(model.getVehicleId());
                Log.e(logTag, "call getttoolltip from Marker click");
                setLoading(true);
                selectVehicle(model);
            } else {
                showNoInternet();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * Changes the follow marker's icon for the selected vehicle's type to the given status; with
     * no follow marker nothing happens.
     */
    public void updateFollowMarkerIcon(String status) {
        g_2 marker = this.followMarker;
        if (marker != null) {
            marker.a(com.google.android.gms.maps.model.b_2.a(markerIconProvider.getVehicleIcon(selectedVehicle.getVehicleType(), status)));
        }
    }

    /**
     * Draws one straight segment from the previous follow position to the current one and moves
     * the start point forward, so calls made on each refresh join into a continuous trail.
     */
    public void addTrailSegment() {
        l trailPolyLine = null;
        if (selectedVehicle != null && lastFollowPosition != null) {
            GoogleMap map = googleMap;
            com.google.android.gms.maps.model.m polylineOptions = new com.google.android.gms.maps.model.m();
            polylineOptions.a(lastFollowPosition, selectedVehicle.getPosition());
            polylineOptions.a(3.0F);
            polylineOptions.a(Color.BLUE);
            trailPolyLine = map.a(polylineOptions);
            lastFollowPosition = selectedVehicle.getPosition();
        }
        if (trailPolyLine != null) trailPolylines.add(trailPolyLine);
    }

    /**
     * Replaces the start polylines with one polyline through trailPoints, then empties the points;
     * the polyline is stored in trailPolylines so stopFollowing removes it.
     */
    public void drawTrailRoute() {
        for (l plot : startPolylines)
            plot.d();
        startPolylines.clear();
        GoogleMap map = googleMap;
        com.google.android.gms.maps.model.m polyOptions = new com.google.android.gms.maps.model.m();
        polyOptions.a(trailPoints);
        polyOptions.a(3.0F);
        polyOptions.a(Color.BLUE);
        l plot = map.a(polyOptions);
        trailPoints.clear();
        trailPolylines.add(plot);
    }

    /**
     * Clears the trip text fields and requests trip data for the vehicle; TrackTripCallback
     * receives the result.
     */
    public void fetchTrip() {
        tripDescriptionText = " ";
        tripSummary = " ";
        setLoading(true);
        getApiService().getTripData("getTracknovateTrip", getPreferences().getUserId(), vehicleId)
                .subscribe(new TrackTripCallback(this));
    }

    /**
     * Sends the description and the chosen date in milliseconds from tripDateCalendar;
     * AddTripCallback receives the result.
     */
    public void addTripRecord() {
        setLoading(true);
        String description = tripDescriptionInput.getText().toString();
        getApiService().addTrip("addTrip", getPreferences().getUserId(), vehicleId,
                tripDateCalendar.getTimeInMillis(), description).subscribe(new AddTripCallback(this));
    }

    /**
     * The time preference "12" gives a 12-hour pattern, for example "dd-MM-yyyy hh:mm a", and
     * anything else gives "HH:mm"; dates are formatted in the time zone stored in preferences.
     */
    public void showAddTripDialog() {
        String format;
        String time = getPreferences().getTimeFormat();
        use24HourFormat = true;
        if (time.equals("12")) {
            use24HourFormat = false;
            format = "hh:mm a";
        } else {
            use24HourFormat = true;
            format = "HH:mm";
        }
        tripDateFormat = new SimpleDateFormat(dateFormatPattern + " " + format, Locale.ENGLISH);
        tripDateFormat.setTimeZone(TimeZone.getTimeZone(AppPreferences.getInstance(hostActivity).getTimeZone()));
        AlertDialog.Builder builder = new AlertDialog.Builder(e(), R.style.MyDialogStyle);
        View addDataLayout = LayoutInflater.from(e()).inflate(R.layout.dailog_add_trip, null);
        builder.setView(addDataLayout);
        builder.setCancelable(false);
        TextView tv_date = addDataLayout.findViewById(R.id.tv_date_time);
        tripDescriptionInput = addDataLayout.findViewById(R.id.ed_description);
        Drawable rad = a.b.g.a.a_2.c(e(), R.drawable.from_date);
        rad.setColorFilter(new PorterDuffColorFilter(Color.BLACK, PorterDuff.Mode.MULTIPLY));
        tv_date.setCompoundDrawablesWithIntrinsicBounds(rad, null, null, null);
        tripDescriptionInput.setText(tripDescriptionText);
        tv_date.setText(tripDateFormat.format(tripDateCalendar.getTimeInMillis()));
        tripDatePicker = new TripDateTimeListener(this, tv_date);
        tv_date.setOnClickListener(new TripDateClickListener(this));
        builder.setNegativeButton(b(R.string.cancel), null);
        builder.setPositiveButton(b(R.string.save), null);

        tripDialog = builder.create();
        tripDialog.setOnShowListener(new AddTripDialogShowListener(this));
        tripDialog.show();
    }

    /**
     * Camera target for sheet changes: the follow marker's position while tracking, the last
     * tooltip coordinates while only following, and null otherwise, in which case SheetCallback
     * leaves the camera alone.
     */
    public CameraUpdate currentMapTarget() {
        LatLng bound;
        if (followMarker != null && trackingVehicle) {
            bound = followMarker.a();
        } else {
            if (!followingActive) return null;
            bound = new LatLng(latitude, longitude);
        }
        return CameraUpdateFactory.newLatLng(bound);
    }

    /**
     * After the filter changes, tracking stops if the tracked vehicle was filtered out; a null
     * selection counts as keeping the current vehicle. Example: "12,15" with current "15" keeps
     * tracking, and "12" stops it.
     */
    public void handleVehicleFilterChange(String updatedVehicles) {
        List updatedList = updatedVehicles == null ? Arrays.asList(currentVehicleId) : Arrays.asList(updatedVehicles.split(","));
        if (trackingVehicle) {
            if (!updatedList.contains(currentVehicleId)) {
                tvCollectData.setVisibility(View.GONE);
                googleMap.b(CameraUpdateFactory.zoomTo(googleMap.c()));
                followingActive = false;
                cameraUpdatePending = false;
                resetTrackingState();
            }
        } else {
            // Without tracking or following, the one-time camera fit is allowed again for the next
            // refresh.
            if (!followingActive) {
                cameraUpdatePending = false;
                if (filteredModels.size() == 0)
                    googleMap.b(CameraUpdateFactory.zoomTo(googleMap.c()));
            }
        }
    }

    /**
     * Drives periodic refreshing: each tick requests live data, and the very long length set by
     * startCountdown keeps it ticking until cancelled.
     */
    private class RefreshTimer extends CountDownTimer {
        RefreshTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            Log.e("Live_Timer", "timer");
            try {
                zoomCounter++;
                Log.e("IS_ZOOM_IN_TIME :", "" + zoomCounter);
                // Ticks are skipped while e() returns null; without a network only a message is
                // shown.
                if (e() != null) {
                    if (isNetworkAvailable()) {
                        loadLiveTrackingData(null, null, null, null, null);
                        ready = false;
                    } else {
                        showMessage(hostActivity.getString(R.string.no_internet));
                    }
                }
                Log.d("Refresh", "Refresh");
            } catch (Exception e) {
                try {
                    Log.e("TRACKING_RESUME", e.getMessage());
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }

        @Override
        public void onFinish() {

        }
    }

    /**
     * Responds to tooltip sheet state changes by adjusting map padding and recentring the camera
     * on currentMapTarget.
     */
    class SheetCallback extends BottomSheetBehavior.a_2 {
        private SheetCallback() {
        }

        LiveTracking tracking() {
            return LiveTracking.this;
        }

        @Override
        public void a(View bottomSheet, int newState) {
            switch (newState) {
                case BottomSheetBehavior.STATE_COLLAPSED:
                    // For one specific package the address scrolls on a single line while
                    // collapsed and wraps while expanded.
                    if (packageName.equals("com.example.foxglen.app")) {
                        ttLocationText.setSingleLine(true);
                        ttLocationText.setSelected(true);
                        bottomSheet.postDelayed(() -> {
                            tooltipSheet.b(locationPanel.getHeight());
                            mapTypeSpinner.setPadding(0, 0, 0, locationPanel.getHeight());
                        }, 250L);
                    }
                    // A collapse counts as dismissing the tooltip, so setTooltipSheetState(true)
                    // will not expand it again until something asks for it.
                    tooltipRequested = false;
                    if (currentMapTarget() == null)
                        return;
                    break;
                case BottomSheetBehavior.STATE_EXPANDED:
                    if (packageName.equals("com.example.foxglen.app")) {
                        ttLocationText.setSingleLine(false);
                        ttLocationText.setSelected(false);
                    }
                    // Expanded: the map and spinner are padded by the full tooltip height so the
                    // vehicle stays above the sheet.
                    googleMap.setPadding(0, 30, 0, tooltipPanel.getHeight());
                    googleMap.e().c(false);
                    tooltipSheet.setState(BottomSheetBehavior.STATE_EXPANDED);
                    mapTypeSpinner.post(() -> mapTypeSpinner.setPadding(0, 0, 0, tooltipPanel.getHeight()));
                    if (currentMapTarget() == null) return;
                    break;
                // Dragging changes padding only and returns before the camera move, so the camera
                // does not follow the drag.
                case BottomSheetBehavior.STATE_DRAGGING:
                    googleMap.e().c(true);
                    new Handler().post(() -> googleMap.setPadding(0, 30, 0, locationPanel.getHeight()));
                    mapTypeSpinner.post(new SheetDraggingRunnable(this));
                    return;
                default:
                    return;
            }
            googleMap.a(currentMapTarget());
        }

        @Override
        public void a(View bottomSheet, float slideOffset) {

        }
    }
}
