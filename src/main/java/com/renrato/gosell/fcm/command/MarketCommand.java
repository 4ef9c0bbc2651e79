/*
 * Handles order pushes. displayNotification shows a notification that opens MainActivity with the
 * payload, using an id derived from the order id. parseReceivedPayloadData reads the shop id and
 * passes it to the listener. When the screen opened by that notification reads the payload back,
 * FCMCommandCenter sends it to parseReceivedPayloadData with isOpenByPendingIntent set.
 */
package com.renrato.gosell.fcm.command;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.renrato.gosell.GoSellApplication;
import com.renrato.gosell.R;
import com.renrato.gosell.fcm.FCMCommand;
import com.renrato.gosell.ui.MainActivity;
import com.renrato.gosell.utils.LogUtils;

import java.util.Map;

/**
 * Handles order ("market") pushes. A tap opens MainActivity with the payload, and MainActivity
 * opens the order detail for the payload's "orderId".
 */
public class MarketCommand extends FCMCommand {

    public static final String PAYLOAD_DATA_FIELD_ORDER_ID = "orderId";
    public static final String PAYLOAD_DATA_FIELD_SHOP_ID = "shopId";
    public static final String PAYLOAD_DATA_FIELD_TITLE = "title";
    public static final String PAYLOAD_DATA_FIELD_BODY = "body";

    /**
     * This is the same id as the service's channel, so order pushes appear under that shared
     * channel.
     */
    private static final String CHANNEL_ID = "Channel_1";

    @Override
    protected void displayNotification(Context ctx, Map<String, String> payloadData) {
        if (payloadData == null) return;

        // payloadData is non-null here, so the intent is non-null.
        Intent intent = generatePushNotificationIntent(ctx, payloadData, MainActivity.class);
        // Each order gets its own request code and notification id, so pushes for different orders
        // do not replace each other.
        int notificationId = payloadData.get(PAYLOAD_DATA_FIELD_ORDER_ID) != null
                ? payloadData.get(PAYLOAD_DATA_FIELD_ORDER_ID).hashCode() : 0;
        // For example, orderId "123" gives "123".hashCode() = 48690 as both the request code and
        // the notification id. Without an orderId, every such push uses 0 and replaces the
        // previous one. FLAG_ONE_SHOT lets each pending intent fire only once.
        PendingIntent pendingIntent = PendingIntent.getActivity(ctx, notificationId, intent,
                PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);

        String body = payloadData.get(PAYLOAD_DATA_FIELD_BODY);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(ctx, CHANNEL_ID)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(payloadData.get(PAYLOAD_DATA_FIELD_TITLE))
                .setContentText(body)
                .setAutoCancel(true)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setContentIntent(pendingIntent)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(body));
        // If the process was restarted, getMobileThemeConfigs reads the copy kept on disk. When
        // neither copy exists, the notification keeps the default colour.
        if (GoSellApplication.getInstance().getMobileThemeConfigs() != null) {
            builder.setColor(GoSellApplication.getInstance().getMobileThemeConfigs().getColorPrimaryInt());
        }
        Notification notification = builder.build();

        NotificationManager notificationManager = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    ctx.getString(R.string.app_name), NotificationManager.IMPORTANCE_HIGH));
        }
        notificationManager.notify(notificationId, notification);
    }

    @Override
    public void parseReceivedPayloadData(Map<String, String> payloadData, boolean isOpenByPendingIntent, FCMCommandListener listener) {
        // A missing shopId (parseLong on null) or a non-numeric one leaves 0, and 0 is what the
        // listener receives.
        long shopId = 0;
        try {
            shopId = Long.parseLong(payloadData.get(PAYLOAD_DATA_FIELD_SHOP_ID));
        } catch (NumberFormatException e) {
            LogUtils.d("MarketCommand | no shop id in payload: " + payloadData);
        }
        // With no listener, the parsed shop id is dropped.
        if (listener != null) listener.onReceiveFCMCommandMarket(isOpenByPendingIntent, shopId);
    }
}
