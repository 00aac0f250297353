/*
 * Alarm screen for parked objects reported as violated. It shows over the lock screen, turns and
 * keeps the screen on, lists the violated objects from the database and sounds a siren whenever an
 * unseen id appears. The checkbox silences the siren. The two buttons open ParkingMapActivity with
 * the collected ids or go to MainActivity, and each resets those violations in the database and
 * finishes this screen. The map route is refused while there is no network.
 */
package com.taltator.flitrack.vts.main.parkingmode;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.WindowManager;
import android.widget.CompoundButton;

import butterknife.ButterKnife;

import com.taltator.flitrack.vts.adapters.ParkingViolationObjectAdapter;
import com.taltator.flitrack.vts.extra.AppUtils;
import com.taltator.flitrack.vts.main.MainActivity;
import com.taltator.flitrack.vts.roomdatabase.entity.ParkingObjectEntity;
import com.taltator.flitrack.vts.widgets.BaseActivity;
import com.taltator.flitrack.vts.widgets.BaseRecyclerView;
import com.taltator.volca.vts.R;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

public class ParkingViolationActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener {

  BaseRecyclerView rvViolationObject;
  AppCompatCheckBox chkSound;

  private ParkingViolationObjectAdapter violationAdapter;
  private ArrayList<Integer> violationIds;
  private AppUtils alertManager;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // These flags let a launch from ParkingService appear over a locked, sleeping device.
    getWindow().addFlags(
        WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
            | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
            | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
            | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
    );
    setContentView(R.layout.activity_parking_violation);
    ButterKnife.bind(this);
    alertManager = new AppUtils(this);
    initViews();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Without this the siren could keep playing after the screen is gone.
    alertManager.stopSiren();
  }

  private void initViews() {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
      // Applied only on API 19 and later.
      getWindow().setFlags(
          WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
          WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
      );
    }
    alertManager.setStatusBarColor2(this, R.color.color_parking_status);
    observeViolations();
    violationIds = new ArrayList<>();
    violationAdapter = new ParkingViolationObjectAdapter(this);
    rvViolationObject.setLayoutManager(new LinearLayoutManager(this));
    rvViolationObject.setAdapter(violationAdapter);
    chkSound.setOnCheckedChangeListener(this);
  }

  private void observeViolations() {
    // The siren restarts only when an emission brings at least one unseen id. The checkbox is also
    // reset: enabled and unchecked, and setChecked(false) reaches onCheckedChanged, which does
    // nothing for false. For example, [3,5] followed by [3,5,8] restarts the siren once, for 8.
    // Every non-empty emission refreshes the list.
    getAppDatabase().parkingDao().getViolatedObjects().a(this, entities -> {
      if (entities != null && entities.size() > 0) {
        boolean isNewViolation = false;
        for (ParkingObjectEntity entity : entities) {
          if (!violationIds.contains(entity.getObjectId())) {
            violationIds.add(entity.getObjectId());
            isNewViolation = true;
          }
        }
        if (isNewViolation) {
          chkSound.setEnabled(true);
          chkSound.setChecked(false);
          alertManager.stopSiren();
          alertManager.playSiren();
        }
        violationAdapter.setData(entities);
      }
    });
  }

  @Override
  public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    // Checking the box stops the siren, turns the sound preference off and disables the box until
    // a new violation enables it again.
    if (isChecked) {
      chkSound.setEnabled(false);
      getAppPreferences().setSoundEnabled(false);
      alertManager.stopSiren();
    }
  }

  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.btn_view_on_map:
        // The ids are copied into an int array because ParkingMapActivity reads them with
        // getIntArrayExtra.
        ArrayList<Integer> ids = new ArrayList<>(violationIds);
        int[] violationArray = new int[ids.size()];
        for (int i = 0;i < violationArray.length;i++) {
          violationArray[i] = ids.get(i);
        }
        // With no network nothing is reset and this screen stays open.
        if (isNetworkAvailable()) {
          alertManager.stopSiren();
          startActivity(
              new Intent(this, ParkingMapActivity.class)
                  .putExtra("violationObjectId", violationArray)
          );
          markViolationsSeen();
        } else {
          showNoInternetMessage();
          return;
        }
        break;
      case R.id.btn_exit:
        alertManager.stopSiren();
        markViolationsSeen();
        startActivity(new Intent(this, MainActivity.class));
        break;
      // Clicks from any other view return before finish.
      default:
        return;
    }
    finish();
  }

  /**
   * Resets the collected ids on the io scheduler; when no ids were collected, the database call is
   * skipped.
   */
  public void markViolationsSeen() {
    if (violationIds.size() > 0) {
      Observable.fromCallable(() -> getAppDatabase().parkingDao().resetViolations(violationIds))
          .subscribeOn(Schedulers.io())
          .subscribe();
    }
  }
}
