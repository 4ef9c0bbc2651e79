package com.renrato.gosell.ui.modules.messenger.data.repository;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.renrato.gosell.db.BeeCowDbHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import io.reactivex.Flowable;

/**
 * Chat rooms of a chat node (the shop's or the user's) as stored on this device. The chat server
 * (Firebase's realtime database) is not available to this build, so the rooms come from the local
 * database only.
 */
public class RoomRepository {

    private static RoomRepository instance;

    private SQLiteDatabase roomDao;

    public static synchronized RoomRepository getInstance() {
        if (instance == null) {
            instance = new RoomRepository();
        }
        return instance;
    }

    /**
     * A new handle is taken when the old one was dropped or the database was closed. The method is
     * synchronized so concurrent callers share one handle.
     */
    private synchronized SQLiteDatabase getRoomDao() {
        if (roomDao == null || !roomDao.isOpen()) {
            roomDao = BeeCowDbHelper.getInstance().getReadableDatabase();
        }
        return roomDao;
    }

    /**
     * Ids of the node's rooms that have unread messages.
     */
    public List<String> getRoomHasUnreadMessageSyn(String node) {
        List<String> rooms = new ArrayList<>();
        // node is passed as a bound argument, not joined into the SQL text.
        Cursor cursor = getRoomDao().query(BeeCowDbHelper.TABLE_ROOM,
                new String[]{BeeCowDbHelper.COLUMN_ROOM_ID},
                BeeCowDbHelper.COLUMN_NODE + " = ? AND " + BeeCowDbHelper.COLUMN_UNREAD_COUNT + " > 0",
                new String[]{node}, null, null, null);
        try {
            while (cursor.moveToNext()) {
                // Column 0 is COLUMN_ROOM_ID, the only column asked for.
                rooms.add(cursor.getString(0));
            }
        } finally {
            // The cursor is closed even if reading a row throws.
            cursor.close();
        }
        return rooms;
    }

    /**
     * The query runs on each subscription, on the thread the subscriber chooses, not at call time.
     */
    public Flowable<List<String>> getRoomHasUnreadMessage(final String node) {
        return Flowable.fromCallable(new Callable<List<String>>() {
            @Override
            public List<String> call() {
                return getRoomHasUnreadMessageSyn(node);
            }
        });
    }

    /**
     * Drops the handle on the database; the next query takes a new one.
     */
    public synchronized void releaseRoomDao() {
        // The handle is forgotten but not closed.
        roomDao = null;
    }
}
