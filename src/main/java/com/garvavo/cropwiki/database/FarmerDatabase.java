/*
 * Keeps one SQLite table of farmer ids waiting to sync, each paired with a sequence number stored
 * as text. All the insert methods lead into insertPendingFarmer, which overwrites any row with the
 * same farmer id. The lookup and delete methods both match on that same id. Each call opens the
 * database, runs one statement and closes it, so no connection is held between calls.
 */
package com.garvavo.cropwiki.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Local queue of farmer syncs that could not be sent while offline. One row per farmer id; a
 * farmer queued again replaces its earlier row.
 */
public class FarmerDatabase extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "farmer.db";
    private static final int DATABASE_VERSION = 1;
    private static final String TABLE_PENDING_SYNC = "pending_farmer_sync";
    private static final String COLUMN_FARMER_ID = "farmer_id";
    private static final String COLUMN_SEQUENCE_NO = "sequence_no";

    public FarmerDatabase(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Making farmer_id the PRIMARY KEY is what lets CONFLICT_REPLACE overwrite an existing row
        // instead of adding a second one. sequence_no can never be null.
        db.execSQL("CREATE TABLE " + TABLE_PENDING_SYNC + " (" + COLUMN_FARMER_ID + " TEXT PRIMARY KEY, "
                + COLUMN_SEQUENCE_NO + " TEXT NOT NULL)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Any version change drops every queued row and recreates an empty table, so nothing
        // pending survives an upgrade.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_PENDING_SYNC);
        onCreate(db);
    }

    public void insertPendingFarmer(String sequenceNo, String farmerId) {
        SQLiteDatabase db = getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(COLUMN_FARMER_ID, farmerId);
        values.put(COLUMN_SEQUENCE_NO, sequenceNo);
        // Queuing sequence "7" and then "9" for the same farmer leaves a single row, with
        // sequence_no "9".
        db.insertWithOnConflict(TABLE_PENDING_SYNC, null, values, SQLiteDatabase.CONFLICT_REPLACE);
        db.close();
    }

    /**
     * Does the same replace-by-id insert as insertPendingFarmer, with the arguments in the same
     * order: sequence number first, then farmer id.
     */
    public void savePendingSync(String sequenceNo, String farmerId) {
        insertPendingFarmer(sequenceNo, farmerId);
    }

    /**
     * Also delegates to insertPendingFarmer unchanged.
     */
    public void queueSync(String sequenceNo, String farmerId) {
        insertPendingFarmer(sequenceNo, farmerId);
    }

    /**
     * Also delegates to insertPendingFarmer unchanged.
     */
    public void insertFarmer(String sequenceNo, String farmerId) {
        insertPendingFarmer(sequenceNo, farmerId);
    }

    public boolean farmerExists(String farmerId) {
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.query(TABLE_PENDING_SYNC, new String[]{COLUMN_FARMER_ID},
                COLUMN_FARMER_ID + " = ?", new String[]{farmerId}, null, null, null);
        // Only the id column is fetched because only whether a row exists matters. Since the id is
        // the primary key, the count is either 0 or 1.
        boolean exists = cursor.getCount() > 0;
        cursor.close();
        db.close();
        return exists;
    }

    public boolean hasFarmer(String farmerId) {
        return farmerExists(farmerId);
    }

    public void removeFarmer(String farmerId) {
        SQLiteDatabase db = getWritableDatabase();
        // Deleting an id that is not in the table changes nothing and does not throw.
        db.delete(TABLE_PENDING_SYNC, COLUMN_FARMER_ID + " = ?", new String[]{farmerId});
        db.close();
    }

    public void deleteFarmer(String farmerId) {
        removeFarmer(farmerId);
    }
}
