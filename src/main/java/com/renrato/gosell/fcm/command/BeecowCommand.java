/*
 * Shows and parses command-type push messages. displayNotification posts a high-priority system
 * notification only when AppUtils.isAppIsInBackground reports true, and a tap opens MainActivity
 * with a copy of the payload under "payload_data". parseReceivedPayloadData reads commandType and
 * commandData and hands them to the listener. Every command notification uses the fixed id 1001,
 * so a new one replaces the one already shown, and clearCommandNotification removes it by that id.
 */
package com.renrato.gosell.fcm.command;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.renrato.gosell.GoSellApplication;
import com.renrato.gosell.R;
import com.renrato.gosell.fcm.FCMCommand;
import com.renrato.gosell.ui.MainActivity;
import com.renrato.gosell.utils.AppUtils;
import com.renrato.gosell.utils.LogUtils;

import java.util.HashMap;
import java.util.Map;

public class BeecowCommand extends FCMCommand {

    public static final int BEECOW_COMMAND_NOTIFICATION_ID = 1001;

    public static final String PAYLOAD_DATA_FIELD_COMMAND_TYPE = "commandType";
    public static final String PAYLOAD_DATA_FIELD_COMMAND_BODY = "body";
    public static final String PAYLOAD_DATA_FIELD_COMMAND_TITLE = "title";
    public static final String PAYLOAD_DATA_FIELD_COMMAND_DATA = "commandData";

    /**
     * The same id is used for the builder and for the channel created on Android 8 and later; the
     * two must stay equal.
     */
    private static final String CHANNEL_ID = "Channel_1";

    public enum BeecowCommandTypeEnum {
        COMMAND_TYPE_REQUEST_LOGOUT,
        COMMAND_TYPE_REQUEST_UPDATE_APP,
        COMMAND_TYPE_UPDATE_BEECOW_PROFILE,
    }

    @Override
    protected void displayNotification(Context ctx, Map<String, String> payloadData) {
        // In the foreground, nothing is displayed; only parseReceivedPayloadData handles the
        // command then.
        if (payloadData == null || !AppUtils.isAppIsInBackground(ctx)) return;

        // payloadData is non-null here, so the override below always returns an Intent.
        Intent intent = generatePushNotificationIntent(ctx, payloadData, MainActivity.class);
        // Request code 0 with FLAG_ONE_SHOT means the intent can be sent only once. Android 12 and
        // later need FLAG_IMMUTABLE or FLAG_MUTABLE; this intent is immutable.
        PendingIntent pendingIntent = PendingIntent.getActivity(ctx,
                0, intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);

        // Missing title or body keys give null text in the notification.
        String notificationTitle = payloadData.get(PAYLOAD_DATA_FIELD_COMMAND_TITLE);
        String notificationBody = payloadData.get(PAYLOAD_DATA_FIELD_COMMAND_BODY);

        Uri alarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        // The lights blink in the theme's primary color, 2000 ms on and 500 ms off.
        Notification pushNotification = new NotificationCompat.Builder(ctx, CHANNEL_ID)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(notificationTitle)
                .setContentText(notificationBody)
                .setAutoCancel(true)
                .setOngoing(false)
                .setOnlyAlertOnce(true)
                .setLights(GoSellApplication.getInstance().getMobileThemeConfigs().getColorPrimaryInt(), 2000, 500)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setSound(alarmSound)
                .setColor(GoSellApplication.getInstance().getMobileThemeConfigs().getColorPrimaryInt())
                .setContentIntent(pendingIntent)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(notificationBody)).build();

        // This assignment replaces all flag bits the builder set with FLAG_AUTO_CANCEL alone.
        pushNotification.flags = Notification.FLAG_AUTO_CANCEL;

        NotificationManager notificationManager = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
        // From Android 8, a notification is only shown if its channel exists, so the channel is
        // registered before notify.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ID, AppUtils.getString(R.string.app_name), NotificationManager.IMPORTANCE_HIGH);
            notificationManager.createNotificationChannel(notificationChannel);
        }
        notificationManager.notify(BEECOW_COMMAND_NOTIFICATION_ID, pushNotification);
    }

    public static void clearCommandNotification(Context context) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancel(BEECOW_COMMAND_NOTIFICATION_ID);
    }

    /**
     * Copies the map into a HashMap, because putExtra needs a Serializable and the Map interface
     * is not one. FLAG_ACTIVITY_CLEAR_TOP removes activities above an existing instance of the
     * target. Returns null for a null payload.
     */
    @Override
    protected Intent generatePushNotificationIntent(Context ctx, Map<String, String> payloadData, Class<?> clazz) {
        Intent result = null;
        if (payloadData != null) {
            HashMap<String, String> fcmPayloadDataMap = new HashMap<>();
            fcmPayloadDataMap.putAll(payloadData);
            result = new Intent(ctx, clazz);
            result.putExtra("payload_data", fcmPayloadDataMap);
            result.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        return result;
    }

    /**
     * A null payloadData throws inside the try, so the error is logged and the listener is not
     * called. Missing keys pass null to the listener.
     */
    @Override
    public void parseReceivedPayloadData(Map<String, String> payloadData, boolean isOpenByPendingIntent, FCMCommandListener listener) {
        LogUtils.d("BeecowCommand | parseReceivedPayloadData --> payloadData: " + payloadData + " | isOpenByPendingIntent = " + isOpenByPendingIntent);
        try {
            String commandType = payloadData.get(PAYLOAD_DATA_FIELD_COMMAND_TYPE);
            String commandData = payloadData.get(PAYLOAD_DATA_FIELD_COMMAND_DATA);
            if (listener != null) listener.onReceiveFCMBeecowCommand(isOpenByPendingIntent, commandType, commandData);
        } catch (Exception ex) {
            LogUtils.d("Error parseReceivedPayloadData --> FEATURE_BEECOW_COMMAND: " + ex.toString());
        }
    }
}
