/*
 * Runs as a sticky foreground service while parking mode is on, polling the violation endpoint
 * every 30 seconds from onCreate until onDestroy disposes the poll. Each successful, non-empty
 * reply marks every returned object as violated in the database. If the parking map is not visible
 * or the app is in the background, the service then opens ParkingViolationActivity. Otherwise it
 * posts one notification for each returned object whose id is among the parked ids that
 * ParkingMapActivity stored in preferences.
 */
package com.taltator.flitrack.vts.main.parkingmode;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;

import b.h.a.a.c.ApiClient;
import b.h.a.a.c.ApiInterface;
import b.h.a.a.c.ApiResponse;

import com.taltator.flitrack.vts.extra.AppPreferences;
import com.taltator.flitrack.vts.extra.FeatureFlags;
import com.taltator.flitrack.vts.fcm.NotificationHelper;
import com.taltator.flitrack.vts.models.ParkedObjectBean;
import com.taltator.flitrack.vts.roomdatabase.AppDatabase;
import com.taltator.volca.vts.R;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class ParkingService extends Service {

  private NotificationHelper notificationHelper;
  private AppPreferences prefs;
  /**
   * Set by ParkingServicePollObserver on subscribe and disposed in onDestroy.
   */
  Disposable pollDisposable;

  /**
   * Request failures are turned into ApiResponse.failure(), so a failed poll takes the same path
   * as an unsuccessful reply. The reply passes through flatMap unchanged, and the subscription
   * ignores it.
   */
  void pollViolationObjects() {
    ApiClient.getClient(this).create(ApiInterface.class)
        .getParkingViolationObjectData("getParkingViolationObjectData", prefs.getUserId(),
            prefs.getAccountId(), null, null,
            null, null, null)
        .onErrorReturn(source -> ApiResponse.failure())
        .flatMap(response -> {
          if (response.isSuccess() && response.getData().size() > 0) {
            List<Integer> objectIdList = new ArrayList<>();
            ArrayList<ParkedObjectBean> violationObjectBeans = new ArrayList<>();
            for (ParkedObjectBean objectBean : response.getData()) {
              objectIdList.add(objectBean.getObjectId());
              // Parked ids are stored as strings, so each id is converted before the lookup:
              // object 42 is notified only if "42" was saved as parked.
              if (prefs.getParkedObjectIds().contains(String.valueOf(objectBean.getObjectId()))) {
                violationObjectBeans.add(objectBean);
              }
            }
            // Every returned id is marked, not only the parked ones.
            AppDatabase.getInstance(this).parkingDao().setViolated(objectIdList, true);
            // The screen opens when the map is hidden, even if no returned object is among the
            // parked ids.
            if (!FeatureFlags.parkingMapVisible || AppPreferences.getInstance(this).isAppInBackground()) {
              openViolationScreen();
            } else {
              notifyViolations(violationObjectBeans);
            }
          }
          return Observable.just(response);
        })
        .subscribeOn(Schedulers.io())
        .subscribe();
  }

  private void notifyViolations(ArrayList<ParkedObjectBean> objectBeans) {
    try {
      for (ParkedObjectBean objectBean : objectBeans) {
        NotificationCompat.Builder notificationBuilder =
            notificationHelper.buildNotification(objectBean.getObjectNumber());
        // The object id doubles as the notification id, under a tag of its own, so a repeat
        // violation replaces that object's earlier notification but never the service's own.
        notificationHelper.getNotificationManager().notify("violation", objectBean.getObjectId(), notificationBuilder.a());
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  private void createForegroundNotification() {
    // The channel id and name both derive from this fixed string; the id, for example, is
    // android.support.v4_notification_id.
    final String packageId = "android.support.v4";
    final String id = packageId + "_notification_id"; // The id of the channel.
    // The user-visible name of the channel.
    final String name = packageId + "_notification_name";
    NotificationManager notificationManager =
        (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
    // Channels exist only from Android 8.0; the channel is created on the first run and reused
    // after that.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      // get a notification builder that supports channels
      NotificationChannel notificationChannel = notificationManager.getNotificationChannel(id);
      if (notificationChannel == null) {
        // first time: create a new notification channel
        notificationChannel = new NotificationChannel(id, name,
            NotificationManager.IMPORTANCE_NONE);
        notificationManager.createNotificationChannel(notificationChannel);
      }
    }
    NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, id);
    notificationBuilder.c(R.mipmap.ic_launcher);
    notificationBuilder.a(a.b.g.a.a_2.a(this, R.color.ActionBar));
    notificationBuilder.c(getString(R.string.app_name));
    notificationBuilder.b(getString(R.string.notification_message));
    // This must run soon after ParkingMapActivity's startForegroundService, and onCreate calls it
    // before polling begins.
    startForeground(100, notificationBuilder.a());
  }

  private void openViolationScreen() {
    // A service context can start an activity only with NEW_TASK set.
    startActivity(new Intent(this, ParkingViolationActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
  }

  private void startPolling() {
    try {
      // Ticks begin at once and repeat every 30,000 ms. ParkingServicePollObserver gets them on
      // the main thread, and the request itself moves to the io scheduler.
      Observable.interval(0L, 30000L, TimeUnit.MILLISECONDS)
          .subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(new ParkingServicePollObserver(this));
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  private void stopPolling() {
    if (pollDisposable != null) {
      pollDisposable.dispose();
    }
  }

  @Override
  public IBinder onBind(Intent intent) {
    return null;
  }

  @Override
  public void onCreate() {
    super.onCreate();
    notificationHelper = new NotificationHelper(this);
    prefs = new AppPreferences(this);
    createForegroundNotification();
    startPolling();
  }

  @Override
  public int onStartCommand(Intent intent, int flags, int startId) {
    // Asks the system to recreate the service if it is killed; the intent is ignored, and all
    // setup happens in onCreate.
    return START_STICKY;
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    stopPolling();
  }
}
