/*
 * Map screen that, once a vehicle is picked from the toolbar search list, shows either nearby
 * vehicles or points of interest within a radius chosen on a seek bar. Views are bound in a(), the
 * dashboard data feeds the search adapter, and the map arrives later through onMapReady, which
 * builds clusterManager and clusterRenderer. Picking a vehicle sets vehicleId and currentLatLng;
 * releasing the seek bar, the plus and minus buttons and the segmented mode switch then rerun
 * searchByMode, which clears the map and starts one of two API searches. Tapping a marker fetches
 * a driving route from currentLatLng to that marker, draws it, and keys it by marker so a later
 * tap can toggle it.
 */
package com.taltator.flitrack.vts.fragments;

import a.b.g.a.a.h;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.AppCompatSeekBar;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import b.a.a.a.n;
import b.a.a.p;
import b.a.a.q;
import b.e.d.a.a.d_2;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.f_2;
import com.google.android.gms.maps.model.l;
import com.google.android.gms.maps.model.m;
import com.taltator.flitrack.vts.adapters.VehicleSearchAdapter;
import com.taltator.flitrack.vts.extra.AppUtils;
import com.taltator.flitrack.vts.extra.NearByClusterRenderer;
import com.taltator.flitrack.vts.main.MainActivity;
import com.taltator.flitrack.vts.models.DashboardDetailItem;
import com.taltator.flitrack.vts.models.FindNearByBean;
import com.taltator.flitrack.vts.models.LiveTrackingModel;
import com.taltator.flitrack.vts.widgets.BaseMapFragment;
import com.taltator.volca.vts.R;

import info.hoang8f.android.segmented.SegmentedGroup;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class FindNearBy extends BaseMapFragment implements SeekBar.OnSeekBarChangeListener, OnMapReadyCallback, d_2.d_3<FindNearByBean>, AdapterView.OnItemClickListener, RadioGroup.OnCheckedChangeListener, d_2.b_2<FindNearByBean> {
    static String tag = "FindNearBy";
    AppCompatSeekBar sbRadius;
    TextView tvRadius;
    SegmentedGroup sg;
    Toolbar toolbar;
    SearchView searchViewToolbar;
    ImageView imgPlus;
    ImageView imgMinus;
    Unbinder unbinder;
    GoogleMap map;
    LatLngBounds.Builder boundsBuilder;
    d_2<FindNearByBean> clusterManager;
    NearByClusterRenderer clusterRenderer;
    VehicleSearchAdapter vehicleAdapter;
    /**
     * True once a vehicle has been picked from the search list; searchByMode refuses to search
     * until then.
     */
    boolean itemSelected;
    LiveTrackingModel selectedVehicle;
    /**
     * Position of the picked vehicle, used as the centre of every search and the origin of every
     * route; null until onItemClick sets it, and a latitude of exactly 0 is treated as having no
     * position.
     */
    private LatLng currentLatLng;
    private ArrayList<com.google.android.gms.maps.model.e_2> circles;
    /**
     * Route line drawn for each tapped marker, keyed by its bean, so a second tap toggles the
     * existing line instead of fetching again.
     */
    private Hashtable<FindNearByBean, l> routePolylines;
    /**
     * Seek bar value in steps of 1000 metres, e.g. 3 means 3000 m; 0 disables searching.
     */
    private int radius = 0;
    /**
     * Id of the picked vehicle; 0 means none has been picked yet.
     */
    private int vehicleId = 0;
    private SearchView.SearchAutoComplete searchAutoComplete;
    Disposable disposable;
    private q requestQueue;

    public FindNearBy() {
    }


    /**
     * Builds a Directions API URL for a driving route with alternatives, writing each point as
     * lat,long via Double.toString, e.g. origin=12.5,77.25.
     */
    private String buildDirectionsUrl(double startLat, double startLong, double endLat, double endLong) {
        return "https://maps.googleapis.com/maps/api/directions/json?" +
                "origin=" + Double.toString(startLat) + "," + Double.toString(startLong) + "&" +
                "destination=" + Double.toString(endLat) + "," + Double.toString(endLong) +
                "&sensor=true&mode=driving&alternatives=true"
                + "&key=" + "YOUR_GOOGLE_MAPS_API_KEY";
    }


    /**
     * Places the marker anchor on a circle of radius 0.5 around (0.5, 0.5) according to the bean's
     * angle: 0° gives (0.5, 0), 90° gives (0, 0.5) and 180° gives (0.5, 1). The pair goes to the
     * object that clusterRenderer.a(model) returns, and f() is called on it afterwards.
     */
    private void updateMarker(FindNearByBean model) {

        float x = (float) (0.5 + 0.5 * Math.sin(-model.getAngle() * Math.PI / 180));
        float y = (float) (-(0.5 * Math.cos(-model.getAngle() * Math.PI / 180) - 0.5));
        clusterRenderer.a(model).a(x, y);
        clusterRenderer.a(model).f();

    }


    /**
     * Inflates and binds the layout, then wires the listeners. The adapter is created before
     * setupSearchView attaches it, and both collections exist before any marker tap or circle
     * drawing can reach them. radius starts from the seek bar's initial progress. initMap only
     * requests the map, so nothing in this method may touch map.
     */
    @Override
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        View rootView = inflater.inflate(R.layout.find_near_by, container, false);
        unbinder = ButterKnife.bind(this, rootView);

        // Set here and cleared again in Q().
        MainActivity.getInstance().setChildFragmentOpen(true);

        sg.a(a.b.g.a.a_2.a(ka(), R.color.white), a.b.g.a.a_2.a(ka(), R.color.ActionBar));
        toolbar.setNavigationOnClickListener(new ToolbarNavigationClickListener(this));
        setToolbarTitle(ka().getString(R.string.near_by_vehicle));
        circles = new ArrayList<>();
        routePolylines = new Hashtable<>();
        sbRadius.setOnSeekBarChangeListener(this);
        sg.setOnCheckedChangeListener(this);
        vehicleAdapter = new VehicleSearchAdapter(ka());

        radius = sbRadius.getProgress();
        updateRadiusText();
        initMap();


        loadDashboardData();
        setupSearchView();

        return rootView;
    }


    /**
     * Clears the child-fragment flag that a() sets, after the superclass step runs.
     */
    @Override
    public void Q() {
        super.Q();
        MainActivity.getInstance().setChildFragmentOpen(false);
    }

    /**
     * Releases the ButterKnife bindings and disposes disposable when one has been stored.
     */
    @Override
    public void S() {
        super.S();
        unbinder.unbind();
        if (disposable != null)
            disposable.dispose();

    }

    /**
     * Runs setupSearchView again once the options menu is built, so the search field gets its
     * adapter and listeners again.
     */
    @Override
    public void a(Menu menu, MenuInflater inflater) {
        super.a(menu, inflater);
        setupSearchView();
    }

    /**
     * Stores the map and builds the bounds builder, clusterManager and clusterRenderer over it.
     * clusterManager receives marker taps and camera-idle events, and this fragment registers for
     * both of its callback types, which arrive in the two a() overloads below.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {
        this.map = googleMap;

        boundsBuilder = new LatLngBounds.Builder();

        clusterManager = new d_2<>(ka(), map);
        clusterRenderer = new NearByClusterRenderer(ka(), map, clusterManager);


        map.setOnMarkerClickListener(clusterManager);
        map.setOnCameraIdleListener(clusterManager);

        clusterManager.a((d_2.d_3) this);
        clusterManager.a((d_2.b_2) this);
        map.setOnMapClickListener(new NearByMapListener(this));

    }

    /**
     * Parses the directions JSON for the first route's overview_polyline.points and the first
     * leg's distance.text and duration.text. Any parse failure, such as an empty routes array, is
     * caught and logged, and then nothing is drawn or stored.
     */
    public void drawRoute(String result, FindNearByBean vehicleModel) {

        try {
            JSONObject jsonObject = new JSONObject(result);
            JSONArray routeArray = jsonObject.getJSONArray("routes");
            JSONObject routes = routeArray.getJSONObject(0);
            JSONObject overviewPolyLines = routes.getJSONObject("overview_polyline");
            JSONArray legs = routeArray.getJSONObject(0).getJSONArray("legs");
            JSONObject jsonObject2 = new JSONArray(legs.toString()).getJSONObject(0);
            String distance = jsonObject2.getString("distance");
            String duration = jsonObject2.getString("duration");
            JSONObject jsonObjectDistance = new JSONObject(distance);
            JSONObject jsonObjectLegsDuration = new JSONObject(duration);
            String disStr = jsonObjectDistance.getString("text");
            String durStr = jsonObjectLegsDuration.getString("text");
            jsonObject2.getString("start_address");
            Log.e("legs1", "" + legs);
            String encodedString = overviewPolyLines.getString("points");


            // The marker's position is appended to the decoded points, so the line ends at the
            // tapped marker.
            List<LatLng> list = b.e.d.a.c_2.a(encodedString);
            list.add(vehicleModel.getPosition());
            l line2 = map.a(new m().a(list).a(10.0F).a(Color.parseColor("#05b1fb")).a(true));
            // Stored per bean so the next tap on the same marker toggles this line.
            routePolylines.put(vehicleModel, line2);

            // Replaces the map-wide info window adapter, so only the latest route's distance and
            // duration are shown.
            map.setInfoWindowAdapter(new RouteInfoWindowListener(this, vehicleModel, disStr, durStr));

            updateMarker(vehicleModel);
        } catch (Exception e) {
            Log.e("Json exception", e.getMessage(), e);

        }

    }


    /**
     * Cluster tap: moves the camera to the cluster's position at zoom floor(map.b().b + 1),
     * passing 300 and null, and returns true.
     */
    @Override
    public boolean a(b.e.d.a.a.a_2<FindNearByBean> zoneItem) {

        map.a(CameraUpdateFactory.newLatLngZoom(zoneItem.getPosition(), (float) Math.floor(map.b().b + 1)), 300, null);

        return true;
    }

    /**
     * Marker tap: recentres the camera, then either toggles an existing route or requests a new
     * one. Returns true when no request is sent and false after sending one.
     */
    @Override
    public boolean a(FindNearByBean model) {

        LiveTrackingModel trackingModel;
        Log.e("MODEL", "" + model.getType());


        // Truncates the current zoom to an int; both the offset below and the camera update use
        // that value.
        int zoomLevel = (int) map.b().b;

        // The northward offset is 90 / 2^zoom degrees, e.g. zoom 10 gives about 0.088°, and it
        // halves with each further zoom level.
        LatLng eighty;
        CameraUpdate cameraUpdate;
        // shift the camera target north so the marker sits below the centre
        eighty = new LatLng(model.getPosition().a + 90 / Math.pow(2, zoomLevel),
                model.getPosition().b);

        cameraUpdate = CameraUpdateFactory.newLatLngZoom(eighty, zoomLevel);

        map.a(cameraUpdate);


        // A route already exists: its polyline's c() state is inverted, and the marker anchor is
        // recomputed when that state comes out true.
        if (routePolylines.containsKey(model)) {
            l polyline = routePolylines.get(model);
            polyline.a(!polyline.c());
            if (polyline.c())
                updateMarker(model);
            return true;
        } else {
            boolean shouldDraw = false;
            // A vehicle marker gets a route only when it is not the picked vehicle itself and both
            // a position and a radius are set; every other marker type always gets one.
            if (model.getType() == FindNearByBean.TYPE_VEHICLE) {
                trackingModel = (LiveTrackingModel) model.getData();
                if (vehicleId != trackingModel.getVehicleId()) {
                    if (currentLatLng.a != 0 && radius > 0)
                        shouldDraw = true;
                }
            } else {
                shouldDraw = true;
            }
            if (!shouldDraw)
                return true;
            String url = buildDirectionsUrl(currentLatLng.a, currentLatLng.b, model.getPosition().a, model.getPosition().b);
            showProgress(true);
            requestDirections(url, model);
        }
        return false;
    }

    /**
     * Sends the route request and creates the request queue on first use. Both callbacks hide the
     * progress the caller showed; success hands the body to drawRoute with the same bean, and
     * failure only logs.
     */
    public void requestDirections(String url, FindNearByBean model) {
        if (requestQueue == null)
            requestQueue = n.a(ka());
        p<String> stringRequest = new b.a.a.a.m(0, url, (response) -> {
            showProgress(false);

            drawRoute(response, model);


        }, (error) -> {
            showProgress(false);
            if (error != null)
                Log.e("ERROR", error.toString());
        });
        stringRequest.a(new b.a.a.f_2(30000, 1, 1.0f));
        requestQueue.a(stringRequest);
    }

    /**
     * The plus image (R.id.img_plus) steps the seek bar up by one and any other view steps it down
     * by one. setProgress fires onProgressChanged, which updates radius first, so the check below
     * sees the new value.
     */
    void onCLickPlusMinus(View view) {
        sbRadius.setProgress(view.getId() == R.id.img_plus ? sbRadius.getProgress() + 1 : sbRadius.getProgress() - 1);
        if (isNetworkAvailable()) {
            // Searches only with a picked vehicle, a non-zero latitude and a positive radius.
            if (vehicleId != 0 && currentLatLng.a != 0 && radius > 0) {
                searchByMode();
            }
        } else {
            showMessage(b(R.string.no_internet));
        }
    }

    /**
     * Switching between the vehicle and POI segments reruns the search under the same guard as the
     * seek bar.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (vehicleId != 0 && currentLatLng.a != 0 && radius > 0) {
            searchByMode();
        }
    }

    /**
     * Picking a suggestion records the vehicle's id and position plus a LiveTrackingModel built
     * from its data, and fills the search text with its number.
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {

        AppUtils.hideKeyboard(ka(), searchViewToolbar);
        itemSelected = true;
        Log.e(tag, position + "itemSelcted");
        DashboardDetailItem vehicleData = vehicleAdapter.getItem(position);

        vehicleId = vehicleData.getVehicleId();
        currentLatLng = vehicleData.getPosition();
        selectedVehicle = new LiveTrackingModel(vehicleData.getVehicleId(), vehicleData.getVehicleNumber(), vehicleData.getVehicleStatus(), vehicleData.getVehicleType(), vehicleData.getPosition());

        if (searchAutoComplete != null)
            searchAutoComplete.setText(vehicleData.getVehicleNumber());
        // A latitude of 0 counts as no known position: the query is cleared and a dialog names the
        // vehicle.
        if (currentLatLng.a != 0) {
            if (isNetworkAvailable()) {
                searchByMode();
            } else {
                showNoInternet();
                // Without network only the query is cleared; vehicleId and currentLatLng stay set,
                // so a later seek bar release can still search.
                searchViewToolbar.setQuery(null, false);
            }


        } else {
            searchViewToolbar.setQuery(null, false);
            showNoDataDialog(vehicleData.getVehicleNumber());

        }


    }

    /**
     * With radius 0 this only calls map.a(). Otherwise, given network and a picked vehicle, the
     * checked segment chooses the search: rb_vehicle loads nearby vehicles, rb_poi loads points of
     * interest, and any other id does nothing.
     */
    private void searchByMode() {

        if (radius == 0) {
            map.a();

        } else {

            if (isNetworkAvailable()) {

                if (itemSelected) {
                    if (sg.getCheckedRadioButtonId() == R.id.rb_vehicle) {
                        loadNearbyVehicles();
                    } else if (sg.getCheckedRadioButtonId() == R.id.rb_poi) {
                        loadPoiInRange();
                    }
                } else {
                    showMessage(ka().getString(R.string.select_vehicle_first));
                }

            } else {
                showMessage(ka().getString(R.string.no_internet));
            }

        }


    }

    /**
     * The dialog text is no_data_available followed by the vehicle name; the OK handler is empty.
     */
    private void showNoDataDialog(String vehicleName) {
        android.support.v7.app.l.a_2 builder = new android.support.v7.app.l.a_2(ka());
        builder.a(false);

        builder.a(ka().getString(R.string.no_data_available) + " " + vehicleName);
        builder.b(ka().getString(R.string.ok), (dialog, which) -> {
        });
        final android.support.v7.app.l alert = builder.a();
        alert.show();
    }

    /**
     * Clears the map with map.a(), then calls a() and b() on clusterManager; both searches call
     * this before loading new results.
     */
    private void resetMap() {

        map.a();
        clusterManager.a();
        clusterManager.b();
    }

    /**
     * Searches for vehicles within radius of the picked vehicle, by its id, and sends the results
     * to NearByVehicleObserver; unlike loadPoiInRange, this call sets no schedulers.
     */
    public void loadNearbyVehicles() {
        showProgress(true);
        AppUtils.hideKeyboard(ka(), searchViewToolbar);
        resetMap();
        getApiService().getFindNearByData("getFindNearByData", getSession().getUserId(),
                vehicleId, radius).subscribe(new NearByVehicleObserver(this));


    }


    /**
     * Online, the new value becomes radius and the label is refreshed; offline, the bar is set
     * back to the last radius, so radius changes only while online.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {
        Log.e(tag, progress + " : value");
        if (isNetworkAvailable()) {
            radius = progress;
            updateRadiusText();
        } else {
            sbRadius.setProgress(radius);
        }

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    /**
     * Searches once when the drag is released rather than on every step, under the same guard as
     * the buttons.
     */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

        if (isNetworkAvailable()) {
            if (vehicleId != 0 && currentLatLng.a != 0 && radius > 0) {
                searchByMode();
            }
        } else {
            showMessage(b(R.string.no_internet));
        }

    }

    /**
     * Finds the SearchView's inner text field and attaches the vehicle adapter, the hint, a white
     * hint colour and the item listener, so picks arrive in onItemClick. The cursor drawable is
     * set by reflection on TextView's private mCursorDrawableRes field.
     */
    @SuppressLint("PrivateResource")
    private void setupSearchView() {
        // Any exception here is swallowed and the steps after it are skipped: if the text field is
        // not found, no adapter or listener gets attached, while a failure only in the reflection
        // leaves the earlier steps in place.
        try {
            searchAutoComplete = searchViewToolbar.findViewById(R.id.search_src_text);
            searchAutoComplete.setAdapter(vehicleAdapter);
            searchAutoComplete.setHint(ka().getString(R.string.search_target));
            searchAutoComplete.setHintTextColor(h.a(ka().getResources(),
                    android.R.color.white, null));
            searchAutoComplete.setOnItemClickListener(this);
            Field mCursorDrawableRes = TextView.class.getDeclaredField("mCursorDrawableRes");
            mCursorDrawableRes.setAccessible(true);
            mCursorDrawableRes.set(searchAutoComplete, R.drawable.search_cursor); //This sets the cursor
        } catch (Exception e) {
        }

        // The close button clears the query text without submitting it; the picked vehicle stays
        // selected.
        ImageView closeBtn = searchViewToolbar.findViewById(R.id.search_close_btn);
        closeBtn.setOnClickListener(view -> searchViewToolbar.setQuery(null, false));
    }


    /**
     * Shows radius in metres, e.g. radius 4 shows 4000 followed by the meter string.
     */
    private void updateRadiusText() {
        tvRadius.setText(String.valueOf(radius * 1000) + " " + ka().getString(R.string.meter));
    }

    /**
     * Draws search circles at currentLatLng and fits the camera, with padding 10, to bounds
     * computed for radius in metres. At the seek bar maximum it draws five rings of 100, 200, 300,
     * 400 and 500 km in the first five circle_color entries. Otherwise it draws one circle of
     * radius metres, in grey with alpha 70 and red. Every circle drawn is added to circles.
     */
    final void drawRadiusCircles() {
        Double radius1 = (double) (radius * 1000);
        LatLngBounds bounds1 = AppUtils.boundsAround(currentLatLng, radius1);
        int[] circleColors = ka().getResources().getIntArray(R.array.circle_color);
        // A failure, such as circle_color having fewer than five entries, is printed and the
        // camera is not moved; any rings already drawn remain.
        try {
            if (radius == sbRadius.getMax()) {
                for (int i = 1; i < 6; i++) {
                    f_2 circleOptions = new f_2();
                    circleOptions.a(currentLatLng);
                    circleOptions.a((double) (i * 100 * 1000));
                    circleOptions.b(circleColors[i - 1]);
                    circleOptions.a(4.0F);
                    com.google.android.gms.maps.model.e_2 circle = map.a(circleOptions);
                    circles.add(circle);
                }
            } else {
                f_2 circleOptions = new f_2();
                circleOptions.a(currentLatLng);
                circleOptions.a(radius1.doubleValue());
                circleOptions.a(Color.argb(70, 61, 61, 61));
                circleOptions.b(Color.RED);
                circleOptions.a(4.0F);
                com.google.android.gms.maps.model.e_2 circle = map.a(circleOptions);
                circles.add(circle);
            }

            // At the maximum the camera still fits the bounds for radius, not for the outer 500 km
            // ring.
            map.a(CameraUpdateFactory.newLatLngBounds(bounds1, 10));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Searches for POIs around currentLatLng's latitude and longitude within radius, subscribing
     * on a new thread and delivering to PoiInRangeObserver on the main thread.
     */
    private void loadPoiInRange() {
        showProgress(true);
        AppUtils.hideKeyboard(ka(), searchViewToolbar);
        resetMap();
        getApiService().getPoiInRange("getPOIInRange", getSession().getUserId(),
                currentLatLng.a, currentLatLng.b, radius).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new PoiInRangeObserver(this));
    }

    /**
     * Loads the dashboard data with fixed filter arguments and the session's user, project and
     * time zone, and hands it to DashboardDataObserver; offline, only showNoInternet runs.
     */
    private void loadDashboardData() {
        if (isNetworkAvailable()) {
            try {
                getApiService().getDashboardData("getDashboardData", getSession().getUserId(), "TOTAL", false, "Open",
                        getSession().getProjectId(), "Overview", 0, getSession().getTimeZone()).subscribe(new DashboardDataObserver(this));

            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            showNoInternet();
        }
    }

    /**
     * Puts a new SupportMapFragment into R.id.map_container and registers this fragment for its
     * map callback.
     */
    private void initMap() {
        SupportMapFragment mapFragment = new SupportMapFragment();
        // The map arrives later through onMapReady. Until then, any code that touches map fails.
        mapFragment.getMapAsync(this);
        android.support.v4.app.G transaction = ka().e().a();
        transaction.b(R.id.map_container, mapFragment);
        transaction.a();

    }


}
