/*
 * SQLite helper with one table, parking_objects, plus the hooks that drive live queries.
 * ParkingDao writes call invalidate, which runs every registered listener, and each listener
 * queues a re-query on the single-thread queryExecutor. getInstance keeps one instance per
 * application context.
 */
package com.taltator.flitrack.vts.roomdatabase;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The app's own store: the objects with parking on. Queries handed out as live values run again
 * after every write.
 */
public class AppDatabase extends SQLiteOpenHelper {
    private static AppDatabase instance;

    private final Context context;
    private final ParkingDao parkingDao = new ParkingDao(this);
    /**
     * Copy-on-write, so LiveData can add or remove listeners while invalidate is iterating on the
     * writer's thread.
     */
    final List<Runnable> invalidationListeners = new CopyOnWriteArrayList<>();
    /**
     * One thread runs the queued queries one after another, so refreshes finish in the order they
     * were queued.
     */
    final ExecutorService queryExecutor = Executors.newSingleThreadExecutor();

    private AppDatabase(Context context) {
        super(context, "vts.db", null, 1);
        this.context = context;
    }

    public static synchronized AppDatabase getInstance(Context context) {
        // The cached instance is replaced when it was built for a different application context.
        // Both the check and the constructor use getApplicationContext, so a passed-in Activity is
        // never held.
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new AppDatabase(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // object_id is the primary key, and ParkingDao.insert relies on it to replace an existing
        // row. violated starts at 0 unless given.
        db.execSQL("CREATE TABLE parking_objects (object_id INTEGER PRIMARY KEY, object_number TEXT, "
                + "parking_enabled INTEGER NOT NULL, lat REAL NOT NULL, lon REAL NOT NULL, imei_no TEXT, "
                + "violated INTEGER NOT NULL DEFAULT 0)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public ParkingDao parkingDao() {
        return parkingDao;
    }

    void invalidate() {
        for (Runnable listener : invalidationListeners) {
            listener.run();
        }
    }
}
