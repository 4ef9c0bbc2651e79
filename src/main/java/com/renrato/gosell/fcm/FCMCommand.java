package com.renrato.gosell.fcm;

import android.content.Context;
import android.content.Intent;

import java.util.HashMap;
import java.util.Map;

/**
 * One kind of push command, picked by the payload's "feature" (see FCMCommandCenter). A command
 * shows its own notification and hands the parsed payload to the listening screen.
 */
public abstract class FCMCommand {

    /**
     * Implemented by the screens that react to push commands (every BaseActivity).
     */
    public interface FCMCommandListener {
        /**
         * shopId is 0 when the payload has no shop id that parses as a number.
         */
        void onReceiveFCMCommandMarket(boolean isOpenByPendingIntent, long shopId);

        void onReceiveFCMCommandSocialMessage(boolean isOpenByPendingIntent, HashMap<String, String> notificationData);

        void onReceiveFCMBeecowCommand(boolean isOpenByPendingIntent, String commandType, String commandData);
    }

    /**
     * Builds and posts the notification. It is only called for payloads whose feature maps to this
     * command.
     */
    protected abstract void displayNotification(Context ctx, Map<String, String> payloadData);

    /**
     * isOpenByPendingIntent is true for a tapped notification and false for a message received in
     * the foreground. The listener may be null.
     */
    public abstract void parseReceivedPayloadData(Map<String, String> payloadData, boolean isOpenByPendingIntent, FCMCommandListener listener);

    /**
     * The intent a tap on the notification opens: the screen with the payload as "payload_data",
     * which FCMCommandCenter.handleFcmMessagePendingIntent reads back.
     */
    protected Intent generatePushNotificationIntent(Context ctx, Map<String, String> payloadData, Class<?> clazz) {
        // Returns null when there is no payload.
        Intent result = null;
        if (payloadData != null) {
            // Copied into a HashMap because putExtra needs a Serializable, and the map handed in
            // need not be one.
            HashMap<String, String> fcmPayloadDataMap = new HashMap<>(payloadData);
            result = new Intent(ctx, clazz);
            result.putExtra("payload_data", fcmPayloadDataMap);
            // If the screen is already in the task, the activities above it are finished.
            result.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        return result;
    }
}
