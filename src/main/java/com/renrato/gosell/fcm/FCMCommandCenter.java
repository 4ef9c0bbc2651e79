package com.renrato.gosell.fcm;

import android.content.Intent;

import com.renrato.gosell.fcm.command.BeecowCommand;
import com.renrato.gosell.fcm.command.MarketCommand;

import java.util.HashMap;
import java.util.Map;

/**
 * Maps a push payload's "feature" to the command that handles it, and hands payloads from a
 * tapped notification or a foreground message to that command.
 */
public class FCMCommandCenter {

    public static final String PAYLOAD_FIELD_FEATURE = "feature";
    public static final String FEATURE_BEECOW_COMMAND = "BEECOW_COMMAND";
    public static final String FEATURE_MARKET = "MARKET";

    /**
     * Filled once, when the class loads. GoSellFirebaseMessagingService reads it too, to tell
     * command payloads from plain notifications.
     */
    public static final Map<String, FCMCommand> MESSAGE_RECEIVERS = new HashMap<>();

    static {
        MESSAGE_RECEIVERS.put(FEATURE_BEECOW_COMMAND, new BeecowCommand());
        MESSAGE_RECEIVERS.put(FEATURE_MARKET, new MarketCommand());
    }

    /**
     * A screen opened from a command notification carries the payload as "payload_data".
     */
    @SuppressWarnings("unchecked")
    public static void handleFcmMessagePendingIntent(Intent intent, FCMCommand.FCMCommandListener listener) {
        if (intent == null) return;
        // Null when the extra is absent. Null fails the instanceof check, so ordinary launches are
        // ignored.
        Object payload = intent.getSerializableExtra("payload_data");
        if (payload instanceof Map) {
            // The unchecked cast holds because generatePushNotificationIntent wrote a HashMap of
            // String to String.
            dispatch((Map<String, String>) payload, true, listener);
        }
    }

    public static void handleFcmMessageForeground(HashMap<String, String> data, FCMCommand.FCMCommandListener listener) {
        dispatch(data, false, listener);
    }

    private static void dispatch(Map<String, String> data, boolean isOpenByPendingIntent, FCMCommand.FCMCommandListener listener) {
        if (data == null) return;
        // A payload without a feature looks up a null key, finds no command and is dropped.
        FCMCommand command = MESSAGE_RECEIVERS.get(data.get(PAYLOAD_FIELD_FEATURE));
        if (command != null) {
            command.parseReceivedPayloadData(data, isOpenByPendingIntent, listener);
        }
    }
}
