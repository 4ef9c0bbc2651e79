/*
 * Handles push messages and device tokens. A message's "feature" is looked up in
 * FCMCommandCenter.MESSAGE_RECEIVERS. With no match, showNotification builds a plain notification
 * whose tap is broadcast to HandlerClickNotification. With a match, the command shows its own
 * notification, and an FCMCommandEvent carries a copy of the payload to the screens. A new token
 * is sent to the server only for a signed-in user.
 */
package com.renrato.gosell.fcm;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.Gson;
import com.renrato.gosell.R;
import com.renrato.gosell.fcm.badge.BadgeController;
import com.renrato.gosell.fcm.command.BeecowCommand;
import com.renrato.gosell.rest.GoSellApi;
import com.renrato.gosell.ui.general.cache.GoSellCacheHelper;
import com.renrato.gosell.ui.general.event.FCMCommandEvent;
import com.renrato.gosell.ui.modules.messenger.model.GoSellUser;
import com.renrato.gosell.ui.modules.tabs.home.model.Receiver;
import com.renrato.gosell.utils.AppUtils;
import com.renrato.gosell.utils.LogUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.observers.DisposableSingleObserver;
import io.reactivex.schedulers.Schedulers;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import retrofit2.Response;

/**
 * Receives push messages. A payload whose "feature" names a command goes to that command and to
 * the screen in front (FCMCommandEvent); any other payload is a notification whose tap goes to
 * HandlerClickNotification with the payload as "NotificationData".
 */
public class GoSellFirebaseMessagingService extends FirebaseMessagingService {

    /**
     * MarketCommand uses this same channel id, so both kinds of push share one notification
     * channel.
     */
    private static final String CHANNEL_ID = "Channel_1";

    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);
        // For a guest, nothing is sent here.
        sendRegistrationDeviceTokenToServer(token);
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Map<String, String> data = remoteMessage.getData();
        // Messages that carry no data payload are ignored here.
        if (data == null || data.isEmpty()) return;
        LogUtils.d("GoSellFirebaseMessagingService | onMessageReceived: " + data);

        try {
            // Integer.parseInt throws NumberFormatException on null as well as on non-numeric
            // text, so a missing or bad badge field leaves the badge unchanged.
            BadgeController.setBadge(Integer.parseInt(data.get(HandlerClickNotification.Key_Badge)));
        } catch (NumberFormatException ignored) {
        }

        // A missing or unknown feature gets null from the map, and the message becomes a plain
        // notification.
        FCMCommand command = FCMCommandCenter.MESSAGE_RECEIVERS.get(data.get(FCMCommandCenter.PAYLOAD_FIELD_FEATURE));
        if (command == null) {
            showNotification(this, data);
            return;
        }
        // The command is written to the cache before the notification and the event, so a screen
        // that resumes afterwards finds it.
        if (command instanceof BeecowCommand) {
            // Kept so the next screen that resumes replays the command (BaseActivity.onResume).
            GoSellCacheHelper.getSocialCache().putBoolean("BEECOW_COMMAND", true);
            GoSellCacheHelper.getSocialCache().putString("commandType", data.get(BeecowCommand.PAYLOAD_DATA_FIELD_COMMAND_TYPE));
            GoSellCacheHelper.getSocialCache().putString("commandData", data.get(BeecowCommand.PAYLOAD_DATA_FIELD_COMMAND_DATA));
        }
        command.displayNotification(this, data);
        // The event carries a copy, so subscribers do not share the map that Firebase passed in.
        EventBus.getDefault().post(new FCMCommandEvent(new HashMap<>(data)));
    }

    private static void showNotification(Context ctx, Map<String, String> data) {
        String notificationId = data.get(HandlerClickNotification.Key_NotificationId);
        // A repeated notification id replaces the earlier notification. Without one, the id comes
        // from the clock cast to int, so successive pushes usually stay separate.
        int id = notificationId != null ? notificationId.hashCode() : (int) System.currentTimeMillis();

        Intent intent = new Intent(ctx, HandlerClickNotification.class);
        intent.putExtra("NotificationData", new HashMap<>(data));
        // The same id is the request code. With FLAG_UPDATE_CURRENT, a later push with the same id
        // replaces the extras of the earlier pending intent.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(ctx, id, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        String message = data.get("message");
        NotificationCompat.Builder builder = new NotificationCompat.Builder(ctx, CHANNEL_ID)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(data.get("title"))
                .setContentText(message)
                .setAutoCancel(true)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setContentIntent(pendingIntent)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(message));

        NotificationManager notificationManager = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
        // Notification channels exist from Android O onwards. Creating an existing channel again
        // does not add a second one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    ctx.getString(R.string.app_name), NotificationManager.IMPORTANCE_HIGH));
        }
        notificationManager.notify(id, builder.build());
    }

    /**
     * Registers this device's push token for the signed-in user; does nothing for a guest.
     */
    public static void sendRegistrationDeviceTokenToServer(String token) {
        GoSellUser user = AppUtils.getGoSellUserCache();
        // Guests and null tokens are skipped, so only a signed-in user's id is sent with a token.
        if (token == null || user == null || !user.isLogged()) return;

        NotificationUserTokenModel model = new NotificationUserTokenModel();
        model.setDeviceToken(token);
        model.setDeviceType("ANDROID");
        model.setUserId(user.getId());
        // The model is sent as a JSON body, and the user id also goes in the call itself.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(model));

        // The call runs on an IO thread. Its result and any error are only logged, and nothing
        // retries it.
        GoSellApi.getGeneralService().registerDeviceToken(user.getId(), body)
                .subscribeOn(Schedulers.io())
                .subscribe(new DisposableSingleObserver<Response<List<Receiver>>>() {
                    @Override
                    public void onSuccess(Response<List<Receiver>> response) {
                        LogUtils.d("registerDeviceToken | code = " + response.code());
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.e("registerDeviceToken | " + e);
                    }
                });
    }
}
