/*
 * Shows the user's parking objects on a clustered map, with a searchable list in a bottom sheet,
 * and turns parking mode on or off as the user toggles objects. Once the map is ready, a 30-second
 * interval calls loadParkingObjects, and its MapObjectsObserver refills the cluster manager and
 * the adapter through the package-visible fields here. Two database observers run alongside. One
 * merges violated object ids into violationIds, and the other copies the parked objects into
 * preferences and starts or stops ParkingService. Toggling an object's parking inserts or deletes
 * its database row, and that change reaches the second observer.
 */
package com.taltator.flitrack.vts.main.parkingmode;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.BottomSheetBehavior;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.Menu;

import b.e.d.a.a.d_2;

import butterknife.ButterKnife;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLngBounds;
import com.taltator.flitrack.vts.adapters.ParkingObjectAdapter;
import com.taltator.flitrack.vts.extra.FeatureFlags;
import com.taltator.flitrack.vts.extra.ForegroundBackgroundListener;
import com.taltator.flitrack.vts.extra.ParkingClusterRenderer;
import com.taltator.flitrack.vts.models.ParkingObjectBean;
import com.taltator.flitrack.vts.roomdatabase.entity.ParkingObjectEntity;
import com.taltator.flitrack.vts.widgets.BaseActivity;
import com.taltator.volca.vts.R;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ParkingMapActivity extends BaseActivity implements OnMapReadyCallback,
    d_2.d_3<ParkingObjectBean>, d_2.b_2<ParkingObjectBean>, ParkingObjectAdapter.OnItemActionListener {

  RecyclerView rvObject;
  Toolbar toolbar;

  private SearchView searchView;
  /**
   * Set in onCreate to the bottom sheet's peek height in pixels, then reused in onMapReady as the
   * map's bottom padding; stays 0 if that setup throws.
   */
  private double sheetPeekHeight;
  GoogleMap map;
  ParkingClusterRenderer clusterRenderer;
  d_2<ParkingObjectBean> clusterManager;
  /**
   * Assigned by ParkingMapPollObserver when the poll subscribes; disposing it in onDestroy ends
   * the 30-second reloads.
   */
  Disposable refreshDisposable;
  /**
   * False until MapObjectsObserver makes its first camera fit, then true for the rest of the
   * activity's life.
   */
  boolean boundsFitted;
  /**
   * Object ids handed to the adapter with every data update; filled from the launching intent and
   * from the violated-objects query, and only ever grown here.
   */
  ArrayList<Integer> violationIds;
  ArrayList<ParkingObjectBean> parkingObjects;
  ParkingObjectAdapter objectAdapter;
  /**
   * Latest query from the search view, empty at first, passed with every setData call so a reload
   * is given the current filter text.
   */
  String searchText = "";

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.fragment_parking_map);
    ButterKnife.bind(this);
    initViews();
    setBottomSheetPeekHeight();
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    getMenuInflater().inflate(R.menu.menu_search, menu);
    searchView = (SearchView) menu.findItem(R.id.menu_search).getActionView();
    searchView.setQueryHint(getString(R.string.enter_vehicle_number));
    SearchQueryListener searchQueryListener = new SearchQueryListener();
    searchView.setOnQueryTextListener(searchQueryListener);
    SearchView.SearchAutoComplete searchTextView = searchView.findViewById(R.id.search_src_text);
    searchTextView.setTextColor(Color.WHITE);
    searchTextView.setHintTextColor(Color.WHITE);
    searchTextView.setGravity(Gravity.LEFT);
    return super.onCreateOptionsMenu(menu);
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // ParkingService reads this flag; once it is false, violations open ParkingViolationActivity
    // instead of posting notifications.
    FeatureFlags.parkingMapVisible = false;
    if (refreshDisposable != null) {
      refreshDisposable.dispose();
    }
  }

  @Override
  public void onBackPressed() {
    searchView.clearFocus();
    super.onBackPressed();
  }

  private void initViews() {
    setSupportActionBar(toolbar);
    a().a(new ForegroundBackgroundListener(this));
    if (getSupportActionBar() != null) {
      ActionBar actionBar = getSupportActionBar();
      actionBar.setDisplayHomeAsUpEnabled(true);
      actionBar.setTitle(R.string.PARKING_MODE);
    }
    initMapFragment();
    // Both lists must exist before the adapter is built and before the database observers below
    // can deliver data.
    violationIds = new ArrayList<>();
    parkingObjects = new ArrayList<>();
    objectAdapter = new ParkingObjectAdapter(this, this);
    rvObject.setLayoutManager(new LinearLayoutManager(this));
    rvObject.setAdapter(objectAdapter);
    observeObjectIds();
    // ParkingViolationActivity's view-on-map button sends ids under the violationObjectId key; a
    // missing extra gives null and is skipped, and these ids are added without a duplicate check.
    if (getIntent() != null) {
      int[] ids = getIntent().getIntArrayExtra("violationObjectId");
      if (ids != null) {
        for (int i : ids) {
          violationIds.add(i);
        }
      }
    }
    observeParkingObjects();
  }

  private void initMapFragment() {
    SupportMapFragment mapFragment = (SupportMapFragment) e().a(R.id.map_parking);
    // If the fragment is not found, onMapReady never runs, so the map stays unset and polling
    // never starts.
    if (mapFragment != null) {
      mapFragment.getMapAsync(this);
    }
  }

  @SuppressWarnings("ConstantConditions")
  private void setBottomSheetPeekHeight() {
    // Any exception is printed and leaves sheetPeekHeight at 0, so onMapReady then pads the map by
    // 0.
    try {
      BottomSheetBehavior behavior = BottomSheetBehavior.from(findViewById(R.id.bottom_sheet));
      DisplayMetrics metrics = new DisplayMetrics();
      getWindowManager().getDefaultDisplay().getMetrics(metrics);
      // the sheet takes a fixed fraction of the screen height
      sheetPeekHeight = metrics.heightPixels / 2.7;
      // On a 1920-pixel-tall display the height is 1920 / 2.7 ≈ 711.1, truncated here to 711.
      behavior.b((int) sheetPeekHeight);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  private void applyMapType() {
    // Stored values 0 to 3 select normal, hybrid, satellite and terrain; any other value leaves
    // the map's current type unchanged.
    switch (getAppPreferences().getMapType()) {
      case 0:
        map.setMapType(GoogleMap.MAP_TYPE_NORMAL);
        break;
      case 1:
        map.setMapType(GoogleMap.MAP_TYPE_HYBRID);
        break;
      case 2:
        map.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
        break;
      case 3:
        map.setMapType(GoogleMap.MAP_TYPE_TERRAIN);
        break;
      default:
        break;
    }
  }

  private void startParkingService() {
    // From Android 8.0 a background-startable service must go through startForegroundService;
    // ParkingService calls startForeground in its onCreate, as that call requires.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      startForegroundService(new Intent(this, ParkingService.class));
    } else {
      startService(new Intent(this, ParkingService.class));
    }
  }

  private void startPolling() {
    try {
      // Emits at once and then every 30,000 ms, and ticks reach ParkingMapPollObserver on the main
      // thread; a subscription failure is only printed.
      Observable.interval(0L, 30000L, TimeUnit.MILLISECONDS)
          .subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(new ParkingMapPollObserver(this));
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  private void stopParkingService() {
    stopService(new Intent(this, ParkingService.class));
  }

  /**
   * Each non-empty emission adds ids not yet in violationIds and re-sends the current objects to
   * the adapter; null or empty emissions change nothing.
   */
  private void observeObjectIds() {
    getAppDatabase().parkingDao().getViolatedObjects().a(this, entities -> {
      if (entities != null && entities.size() > 0) {
        for (ParkingObjectEntity entity : entities) {
          if (!violationIds.contains(entity.getObjectId())) {
            violationIds.add(entity.getObjectId());
          }
        }
        objectAdapter.setData(parkingObjects, violationIds, searchText);
      }
    });
  }

  private void observeParkingObjects() {
    // Each non-empty emission saves the ids and a JSON array to preferences, turns parking mode on
    // and starts ParkingService; an already running service just gets another start call. All
    // values are stored as strings, e.g. object 42 at 12.9, 77.6 becomes
    // {"object_id":"42","lat":"12.9","lon":"77.6","imei_no":…}.
    getAppDatabase().parkingDao().getParkedObjects().a(this, entities -> {
      if (entities != null && entities.size() > 0) {
        ArrayList<String> mapIds = new ArrayList<>();
        JSONArray mapIdArray = new JSONArray();
        try {
          for (ParkingObjectEntity entity : entities) {
            mapIds.add(String.valueOf(entity.getObjectId()));
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("object_id", String.valueOf(entity.getObjectId()));
            jsonObject.put("lat", String.valueOf(entity.getLat()));
            jsonObject.put("lon", String.valueOf(entity.getLon()));
            jsonObject.put("imei_no", entity.getImeiNo());
            mapIdArray.put(jsonObject);
          }
        } catch (JSONException e) {
          e.printStackTrace();
        }
        getAppPreferences().setParkedObjectIds(mapIds);
        getAppPreferences().setParkedObjectsJson(mapIdArray.toString());
        getAppPreferences().setParkingModeEnabled(true);
        startParkingService();
      } else if (getAppPreferences().isParkingModeEnabled()) {
        getAppPreferences().getParkedObjectIds().clear();
        getAppPreferences().setParkedObjectsJson(null);
        stopParkingService();
        getAppPreferences().setParkingModeEnabled(false);
      }
    });
  }

  /**
   * Called by ParkingMapPollObserver on each tick. Only the user id is sent as a filter, and each
   * call gets its own bounds builder.
   */
  void loadParkingObjects() {
    LatLngBounds.Builder bounds = new LatLngBounds.Builder();
    getApiService().getParkingMapObjectData("getParkingMapObjectData", getAppPreferences().getUserId(), null, null, null,
        null, null)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new MapObjectsObserver(this, bounds));
  }

  @Override
  public void onMapReady(GoogleMap googleMap) {
    this.map = googleMap;
    applyMapType();
    clusterManager = new d_2<>(this, googleMap);
    clusterRenderer = new ParkingClusterRenderer(this, googleMap, clusterManager);
    clusterManager.a(clusterRenderer);
    googleMap.setOnMarkerClickListener(clusterManager);
    googleMap.setOnCameraIdleListener(clusterManager);
    googleMap.e().c(false);
    clusterManager.a((d_2.d_3<ParkingObjectBean>) this);
    clusterManager.a((d_2.b_2<ParkingObjectBean>) this);
    // The bottom padding equals the sheet's peek height, so fitted bounds and map controls sit
    // above the sheet.
    googleMap.setPadding(0, 0, 0, (int) sheetPeekHeight);
    // This second idle listener replaces the cluster manager set above, so the lambda updates the
    // renderer's flag and then calls the manager's b() itself.
    googleMap.setOnCameraIdleListener(() -> {
      // True when the value read through map.b().b is at most 14.6: 14.0 gives true and 15.0
      // false. MapObjectsObserver applies the same test after each load.
      clusterRenderer.setZoomedOut(map.b().b <= 14.6);
      clusterManager.b();
    });
    // Progress stays on until the first MapObjectsObserver callback turns it off, whether that
    // callback is a success or an error.
    showProgress(true);
    // Polling starts only here because MapObjectsObserver needs the map, cluster manager and
    // renderer to exist already.
    startPolling();
  }

  @Override
  public boolean a(b.e.d.a.a.a_2<ParkingObjectBean> cluster) {
    LatLngBounds.Builder bounds = new LatLngBounds.Builder();
    for (ParkingObjectBean objectBean : cluster.a()) {
      bounds.include(objectBean.getPosition());
    }
    CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngBounds(bounds.build(), 100);
    map.a(cameraUpdate);
    return true;
  }

  @Override
  public boolean a(ParkingObjectBean item) {
    return true;
  }

  @Override
  public void onItemClick(int position, ParkingObjectBean object) {
    // Ignored until onMapReady has set map; after that, an update centred on the object at zoom
    // 15.6 is passed to map.a.
    if (map != null) {
      map.a(CameraUpdateFactory.newLatLngZoom(object.getPosition(), 15.6f));
    }
  }

  @Override
  public void onParkingChanged(int position, ParkingObjectBean object, boolean state) {
    ParkingObjectEntity entity = new ParkingObjectEntity();
    entity.setObjectId(object.getObjectId());
    entity.setObjectNumber(object.getObjectNumber());
    entity.setParkingEnabled(state);
    entity.setLat(object.getLat());
    entity.setLon(object.getLon());
    entity.setImeiNo(object.getImeiNo());
    Observable.fromCallable(
        state ? () -> getAppDatabase().parkingDao().insert(entity)
            : () -> getAppDatabase().parkingDao().delete(entity)
    ).subscribeOn(Schedulers.io()).subscribe();
  }

  /**
   * Both callbacks store the query in searchText, so later setData calls carry it, and run the
   * adapter's filter; submitting also clears the search view's focus.
   */
  private class SearchQueryListener implements SearchView.OnQueryTextListener {

    @Override
    public boolean onQueryTextChange(String query) {
      searchText = query;
      objectAdapter.getFilter().filter(query);
      return true;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
      searchText = query;
      objectAdapter.getFilter().filter(query);
      searchView.clearFocus();
      return true;
    }
  }
}
