/*
 * Creates the single on-device SQLite database that stores one row per chat room, keyed by node
 * and room id, with that room's unread count. Callers share the one helper from getInstance, and
 * releaseBeeCowDb closes its connection until the next use reopens it.
 */
package com.renrato.gosell.db;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.renrato.gosell.GoSellApplication;

/**
 * The app's local SQLite database. It holds the chat rooms known on this device with their unread
 * counts, read by RoomRepository.
 */
public class BeeCowDbHelper extends SQLiteOpenHelper {

    public static final String DATABASE_NAME = "beecow.db";
    /**
     * Raising this number makes Android call onUpgrade on devices that already hold the database.
     */
    private static final int DATABASE_VERSION = 1;

    public static final String TABLE_ROOM = "room";
    public static final String COLUMN_NODE = "node";
    public static final String COLUMN_ROOM_ID = "room_id";
    public static final String COLUMN_UNREAD_COUNT = "unread_count";

    /**
     * Built on first use from the application context, so GoSellApplication.onCreate must already
     * have run.
     */
    private static BeeCowDbHelper instance;

    private BeeCowDbHelper() {
        super(GoSellApplication.getInstance(), DATABASE_NAME, null, DATABASE_VERSION);
    }

    public static synchronized BeeCowDbHelper getInstance() {
        if (instance == null) {
            instance = new BeeCowDbHelper();
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The composite primary key allows only one row for each node and room id pair.
        db.execSQL("CREATE TABLE " + TABLE_ROOM + " ("
                + COLUMN_NODE + " TEXT NOT NULL, "
                + COLUMN_ROOM_ID + " TEXT NOT NULL, "
                + COLUMN_UNREAD_COUNT + " INTEGER NOT NULL DEFAULT 0, "
                + "PRIMARY KEY (" + COLUMN_NODE + ", " + COLUMN_ROOM_ID + "))");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // An upgrade drops the table and builds it anew, so every stored room and unread count is
        // lost.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_ROOM);
        onCreate(db);
    }

    /**
     * Closes the open connection; the next use opens it again.
     */
    public synchronized void releaseBeeCowDb() {
        close();
    }
}
