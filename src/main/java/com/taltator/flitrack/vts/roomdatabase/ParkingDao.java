/*
 * Data access for the parking_objects table. Each write goes to the writable database and then
 * calls AppDatabase.invalidate, so every QueryLiveData being observed re-runs its SQL on the query
 * executor and posts a fresh list. Queries are returned as LiveData that listen for those
 * refreshes only between onActive and onInactive.
 */
package com.taltator.flitrack.vts.roomdatabase;

import android.arch.lifecycle.LiveData;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.taltator.flitrack.vts.roomdatabase.entity.ParkingObjectEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Reads and writes the parked objects.
 */
public class ParkingDao {
    private final AppDatabase database;

    ParkingDao(AppDatabase database) {
        this.database = database;
    }

    /** The objects that moved since they were parked. */
    public LiveData<List<ParkingObjectEntity>> getViolatedObjects() {
        return new QueryLiveData("SELECT * FROM parking_objects WHERE violated = 1");
    }

    /** All the objects with parking on. */
    public LiveData<List<ParkingObjectEntity>> getParkedObjects() {
        return new QueryLiveData("SELECT * FROM parking_objects");
    }

    /**
     * Writes every field, storing the booleans as 1 or 0. CONFLICT_REPLACE replaces an existing
     * row with the same object_id instead of failing, so this also serves as an update. Returns
     * SQLite's row id, or -1 on error.
     */
    public long insert(ParkingObjectEntity entity) {
        ContentValues values = new ContentValues();
        values.put("object_id", entity.getObjectId());
        values.put("object_number", entity.getObjectNumber());
        values.put("parking_enabled", entity.isParkingEnabled() ? 1 : 0);
        values.put("lat", entity.getLat());
        values.put("lon", entity.getLon());
        values.put("imei_no", entity.getImeiNo());
        values.put("violated", entity.isViolated() ? 1 : 0);
        long row = database.getWritableDatabase().insertWithOnConflict("parking_objects", null, values,
                SQLiteDatabase.CONFLICT_REPLACE);
        // Invalidate after the write, so observers re-query and see the new row.
        database.invalidate();
        return row;
    }

    public int delete(ParkingObjectEntity entity) {
        // Matches on object_id only; the entity's other fields are ignored. Returns the number of
        // rows removed, 0 when no row has that id.
        int rows = database.getWritableDatabase().delete("parking_objects", "object_id = ?",
                new String[]{String.valueOf(entity.getObjectId())});
        database.invalidate();
        return rows;
    }

    public int setViolated(List<Integer> objectIds, boolean violated) {
        // An empty list returns 0 without touching the database or waking observers.
        if (objectIds.isEmpty()) {
            return 0;
        }
        String[] ids = new String[objectIds.size()];
        for (int i = 0; i < ids.length; i++) {
            ids[i] = String.valueOf(objectIds.get(i));
        }
        ContentValues values = new ContentValues();
        values.put("violated", violated ? 1 : 0);
        int rows = database.getWritableDatabase().update("parking_objects", values,
                "object_id IN (" + String.join(",", Collections.nCopies(ids.length, "?")) + ")", ids);
        database.invalidate();
        return rows;
    }

    /**
     * Same as setViolated(objectIds, false).
     */
    public int resetViolations(ArrayList<Integer> objectIds) {
        return setViolated(objectIds, false);
    }

    /** A query's rows, read again after every write while it is observed. */
    private class QueryLiveData extends LiveData<List<ParkingObjectEntity>> {
        private final String sql;
        /**
         * The method reference is kept in a field so the same Runnable object is both added and
         * later removed. A fresh this::refresh in each callback would be a different object, and
         * remove would not find it.
         */
        private final Runnable refresh = this::refresh;

        QueryLiveData(String sql) {
            this.sql = sql;
        }

        @Override
        protected void onActive() {
            database.invalidationListeners.add(refresh);
            // Also refreshes at once, so a new observer gets the current rows without waiting for
            // a write.
            refresh();
        }

        @Override
        protected void onInactive() {
            // While inactive the query is not re-run on writes; the next onActive reloads it.
            database.invalidationListeners.remove(refresh);
        }

        private void refresh() {
            // The query runs on the executor's thread. postValue hands the list to the main
            // thread, where observers receive it.
            database.queryExecutor.execute(() -> {
                List<ParkingObjectEntity> rows = new ArrayList<>();
                // try-with-resources closes the cursor even if a lookup throws.
                // getColumnIndexOrThrow fails on a missing column rather than returning -1.
                try (Cursor cursor = database.getReadableDatabase().rawQuery(sql, null)) {
                    while (cursor.moveToNext()) {
                        ParkingObjectEntity entity = new ParkingObjectEntity();
                        entity.setObjectId(cursor.getInt(cursor.getColumnIndexOrThrow("object_id")));
                        entity.setObjectNumber(cursor.getString(cursor.getColumnIndexOrThrow("object_number")));
                        entity.setParkingEnabled(cursor.getInt(cursor.getColumnIndexOrThrow("parking_enabled")) == 1);
                        entity.setLat(cursor.getDouble(cursor.getColumnIndexOrThrow("lat")));
                        entity.setLon(cursor.getDouble(cursor.getColumnIndexOrThrow("lon")));
                        entity.setImeiNo(cursor.getString(cursor.getColumnIndexOrThrow("imei_no")));
                        entity.setViolated(cursor.getInt(cursor.getColumnIndexOrThrow("violated")) == 1);
                        rows.add(entity);
                    }
                }
                // A new list is posted on every refresh, including an empty one when no rows
                // match.
                postValue(rows);
            });
        }
    }
}
