/*
 * Stand-in for the chat host: Firebase's realtime database is absent from this build, so the
 * messages of a chat room are kept only in this device's preferences, and no reply from the shop
 * ever arrives.
 */
package com.renrato.gosell.ui.modules.messenger.chat.message.chatroom;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class LocalChatRoomStore {

    /**
     * One message sent from this device: text, an optional photo file with its size, and when.
     */
    public static class Message {
        public String text;
        public String imagePath;
        public int imageWidth;
        public int imageHeight;
        public long time;
    }

    private final SharedPreferences prefs;
    private final String key;

    public LocalChatRoomStore(Context context, String roomId) {
        // The application context keeps the store from holding an activity. All rooms share one
        // preferences file and are told apart by key.
        prefs = context.getApplicationContext().getSharedPreferences("chat_rooms", Context.MODE_PRIVATE);
        key = "room_" + roomId;
    }

    /**
     * The room's messages, oldest first.
     */
    public List<Message> load() {
        // A room that was never written reads as "[]", which gives an empty list.
        List<Message> list = new Gson().fromJson(prefs.getString(key, "[]"), new TypeToken<List<Message>>() {
        }.getType());
        // Gson returns null for a stored JSON null, so callers always get a list they can add to.
        return list == null ? new ArrayList<>() : list;
    }

    public void add(Message message) {
        List<Message> list = load();
        list.add(message);
        // Every add rewrites the whole room as JSON, so the cost grows with the room's length.
        // apply() writes in the background.
        prefs.edit().putString(key, new Gson().toJson(list)).apply();
    }
}
