package com.taltator.flitrack.vts.main;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import com.taltator.flitrack.vts.fragments.AnsDashboard;
import com.taltator.flitrack.vts.fragments.FindNearBy;
import com.taltator.flitrack.vts.main.parkingmode.ParkingMapActivity;
import com.taltator.flitrack.vts.widgets.BaseActivity;
import com.taltator.volca.vts.R;

/**
 * The app's home after sign-in: shows the dashboard and hosts the screens its menu opens.
 */
public class MainActivity extends BaseActivity {
    private static MainActivity instance;
    private boolean childFragmentOpen;

    public static MainActivity getInstance() {
        return instance;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        setContentView(R.layout.activity_main);
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction().add(R.id.main_container, new AnsDashboard()).commit();
        }
    }

    /** While a screen of the menu is open, the menu is hidden. */
    public void setChildFragmentOpen(boolean open) {
        childFragmentOpen = open;
        if (!open) {
            setTitle(R.string.app_name);
        }
        invalidateOptionsMenu();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        menu.setGroupVisible(R.id.group_main, !childFragmentOpen);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_find_near_by) {
            getFragmentManager().beginTransaction().replace(R.id.main_container, new FindNearBy())
                    .addToBackStack(null).commit();
            return true;
        }
        if (item.getItemId() == R.id.menu_parking_mode) {
            openActivity(ParkingMapActivity.class);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
