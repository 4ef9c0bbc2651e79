/*
 * Feeds push messages into the app's Firebase messaging service and then acts as the user tapping
 * the notification that results. It checks which screen each route opens, whether the backend
 * marks the notification read, and what a command push does. The push helper builds the
 * RemoteMessage and reads back the notification posted under a given id. The tap helper sends that
 * notification's PendingIntent and returns the next started activity. Before each tap the tests
 * set up a different app state: closed, running with a recorded task, in the background with no
 * processes, or with the splash-loaded config wiped as a process death would leave it.
 */
package com.renrato.gosell.fcm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;

import com.google.firebase.messaging.FcmRegistrationStandIn;
import com.google.firebase.messaging.RemoteMessage;
import com.renrato.gosell.AppRunner;
import com.renrato.gosell.GoSellApplication;
import com.renrato.gosell.fcm.badge.NotificationBadge;
import com.renrato.gosell.theme_engine.ThemeEngineHomeTest;
import com.renrato.gosell.ui.MainActivity;
import com.renrato.gosell.ui.general.cache.GoSellCacheHelper;
import com.renrato.gosell.ui.modules.splash.SplashScreenActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAppTask;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.util.ReflectionHelpers;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import gosellbackend.GoSellBackend;
import q.rorbin.badgeview.QBadgeView;

@RunWith(RobolectricTestRunner.class)
public class NotificationTapTest {

    /**
     * Robolectric's application, used for system services and for the shadows that record started
     * activities, services and broadcasts.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private GoSellBackend backend;

    @Before
    public void startBackend() throws Exception {
        // screens of earlier tests stay subscribed to the shared bus: start from a fresh one
        ReflectionHelpers.setStaticField(EventBus.class, "defaultInstance", null);
        backend = AppRunner.startBackend();
    }

    @After
    public void stopBackend() throws Exception {
        backend.shutdown();
    }

    private static Map<String, String> data(String... pairs) {
        Map<String, String> map = new HashMap<>();
        // Turns alternating key and value arguments into the push data, so data("a", "1") gives
        // {a=1}.
        for (int i = 0; i < pairs.length; i += 2) map.put(pairs[i], pairs[i + 1]);
        return map;
    }

    /** A push arrives; returns the notification it shows. */
    private Notification push(int id, Map<String, String> data) {
        Robolectric.setupService(GoSellFirebaseMessagingService.class).onMessageReceived(new RemoteMessage.Builder("app").setData(data).build());
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Returns null when the service posted nothing under this id.
        return shadowOf(manager).getNotification(id);
    }

    /** The user taps the notification of a push; returns the screen it opens. */
    private Intent tap(Map<String, String> data) throws Exception {
        // The notification is looked up under the hash code of its notificationId value, the id
        // the service is expected to post it with; for "n1" that is 110*31+49 = 3459.
        Notification notification = push(data.get("notificationId").hashCode(), data);
        // Sending the PendingIntent is the tap; the shadow application records the activity it
        // launches, and nextStarted picks that activity up.
        notification.contentIntent.send();
        return AppRunner.nextStarted(5_000);
    }

    private boolean read() {
        // Reads notification n1's read flag from the backend store, so it turns true only after
        // the app has reported the tap to the backend.
        return backend.getStore().find("notifications", "id", "n1").get("read").getAsBoolean();
    }

    private static long alerts() {
        // Counts every AlertDialog shown so far in the test, so callers compare counts taken
        // before and after an action.
        return ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof AlertDialog).count();
    }

    private void appIsRunning() {
        // Records a single app task holding one activity, so the app sees itself as running and
        // taps open their target screen directly.
        ActivityManager.AppTask task = ShadowAppTask.newInstance();
        ActivityManager.RecentTaskInfo info = new ActivityManager.RecentTaskInfo();
        info.numActivities = 1;
        shadowOf(task).setTaskInfo(info);
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setAppTasks(Collections.singletonList(task));
    }

    @Test
    public void orderTapWhileClosedGoesThroughSplashAndMarksRead() throws Exception {
        AppRunner.signIn();
        // No task is recorded yet, so the tap opens the splash screen, and the badge value 3 in
        // the data is expected as a badge-count broadcast.
        Intent splash = tap(data("notificationId", "n1", "badge", "3", "type", "NOTI_ORDER_SHIPPED", "orderId", "88", "title", "Shipped"));
        assertEquals(SplashScreenActivity.class.getName(), splash.getComponent().getClassName());
        assertTrue(AppRunner.waitFor(() -> shadowOf(app).getBroadcastIntents().stream().anyMatch(i ->
                NotificationBadge.ACTION_BADGE_COUNT_UPDATE.equals(i.getAction()) && i.getIntExtra("badge_count", -1) == 3)));

        // Walking from the splash to MainActivity lets the app act on the pending order, which it
        // opens next with order id 88 as a string in the OrderInfo bundle.
        ThemeEngineHomeTest.openMain(splash);
        Intent order = AppRunner.nextStarted(5_000);
        assertEquals("88", ((Bundle) order.getParcelableExtra("OrderInfo")).getString("OrderId"));
        // Marking the notification read is a background call to the backend, so the test waits for
        // it.
        assertTrue(AppRunner.waitFor(this::read));
    }

    @Test
    public void eachRouteOpensItsScreenWhileTheAppRuns() throws Exception {
        AppRunner.signIn();
        MainActivity main = ThemeEngineHomeTest.openMain(AppRunner.launcherIntent()).get();
        // the tab badge shows the backend's unread count
        assertTrue(AppRunner.waitFor(() -> ReflectionHelpers.<QBadgeView>getField(main, "mNotificationBadgeView").getBadgeNumber() == 1));
        while (AppRunner.nextStarted(500) != null) ;
        // The loop above drains the activities that MainActivity started during setup, so each tap
        // below returns its own screen; only then is the app marked as running.
        appIsRunning();

        // The PRODUCT route turns data_link_to_value 1001 into the Detail_ItemId long extra.
        Intent product = tap(data("notificationId", "a", "data_link_to", "PRODUCT", "data_link_to_value", "1001"));
        assertEquals(1001L, product.getLongExtra("Detail_ItemId", 0));
        Intent collection = tap(data("notificationId", "b", "data_link_to", "COLLECTION", "data_link_to_value", "32", "menuItemType", "COLLECTION_SERVICE"));
        assertEquals(32L, collection.getLongExtra("COLLECTION_ID", 0));
        // The type and value key pair also routes: category 5 opens the second-level market
        // category screen.
        Intent category = tap(data("notificationId", "c", "type", "CATEGORY", "value", "5"));
        assertTrue(category.getComponent().getClassName().endsWith("MarketCategoryLevel2Activity"));
        // Data with no route at all falls back to MainActivity.
        Intent plain = tap(data("notificationId", "d", "title", "Hello"));
        assertEquals(MainActivity.class.getName(), plain.getComponent().getClassName());

        // n1 is still unread here; the booking route with id 77 reuses the OrderInfo bundle, and
        // this tap marks n1 read.
        assertFalse(read());
        Intent booking = tap(data("notificationId", "n1", "bookingId", "77"));
        assertEquals("77", ((Bundle) booking.getParcelableExtra("OrderInfo")).getString("OrderId"));
        assertTrue(AppRunner.waitFor(this::read));

        // With overlay permission granted, a live push starts a service instead of an activity;
        // the loop below empties the started-service queue, so the next read returns the live
        // service.
        ShadowSettings.setCanDrawOverlays(true);
        while (shadowOf(app).getNextStartedService() != null) ;
        // The null result means no activity started within five seconds, and the room id goes to
        // the service instead.
        assertEquals(null, tap(data("notificationId", "e", "liveId", "room9")));
        Intent live = shadowOf(app).getNextStartedService();
        assertEquals("room9", live.getStringExtra("PARAM_LIVE_ROOM_ID"));
    }

    @Test
    public void commandsNotifyInBackgroundAndActWhenTapped() throws Exception {
        // The Me tab's loyalty row reads the user that the logout clears; a settings reply that
        // lands just after the logout would meet a null user there. Loyalty is off for this test.
        backend.getStore().data.getAsJsonObject("loyaltySettings").addProperty("enabled", false);
        AppRunner.signIn();
        // the app goes to the background
        ThemeEngineHomeTest.openMain(AppRunner.launcherIntent()).pause().stop();
        ActivityManager am = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        // An empty running-process list together with the stopped MainActivity is what the service
        // reads as the app being in the background.
        shadowOf(am).setProcesses(Collections.emptyList());
        Map<String, String> logout = data("feature", "BEECOW_COMMAND", "commandType", "COMMAND_TYPE_REQUEST_LOGOUT", "title", "Signed out", "body", "Password changed");
        Notification notification = push(1001, logout);
        assertNotNull(notification);
        // Android 12+ refuses a PendingIntent that is neither immutable nor mutable
        assertTrue(shadowOf(notification.contentIntent).isImmutable());
        // The saved intent is the one the tap would launch; it is started directly, so the check
        // does not depend on the PendingIntent send path.
        Intent tapped = shadowOf(notification.contentIntent).getSavedIntent();

        // the logout sends the device token that Firebase's registration gave
        FcmRegistrationStandIn.register();
        AppRunner.start(tapped);
        // Exactly one alert dialog is shown, the one for the logout command.
        assertEquals(1, alerts());
        // the session ends on the backend and the command is done on the device
        assertTrue(AppRunner.waitFor(() -> backend.getStore().accessTokens.isEmpty()
                && !GoSellCacheHelper.getSocialCache().getBoolean("BEECOW_COMMAND")));
        // signing in again is not undone by the command that was handled
        long dialogs = alerts();
        AppRunner.signIn();
        ThemeEngineHomeTest.openMain(AppRunner.launcherIntent());
        // After signing in again and reopening MainActivity, no further alert dialog appears,
        // which shows the handled command is not replayed.
        assertEquals(dialogs, alerts());
        // an order push opens the order through MainActivity
        Notification order = push("88".hashCode(), data("feature", "MARKET", "orderId", "88", "title", "Order", "body", "Shipped"));
        // The order push's saved intent goes to MainActivity, which then starts the order detail
        // screen; that screen's mOrderId holds 88 as a long.
        ThemeEngineHomeTest.openMain(shadowOf(order.contentIntent).getSavedIntent());
        Activity detail = AppRunner.start(AppRunner.nextStarted(5_000)).get();
        assertEquals(88L, (long) ReflectionHelpers.getField(detail, "mOrderId"));
    }

    @Test
    public void notificationsOpenAfterTheProcessDied() throws Exception {
        // Loyalty is switched off here for the same reason as in the command test above.
        backend.getStore().data.getAsJsonObject("loyaltySettings").addProperty("enabled", false);
        // the splash has loaded the store once
        ActivityController<?> splash = AppRunner.start(AppRunner.launcherIntent());
        AppRunner.nextStarted(10_000);
        // The splash is destroyed only after it has asked for MainActivity, so the store has been
        // loaded once before the simulated process death.
        splash.pause().stop().destroy();
        AppRunner.signIn();
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.emptyList());
        // the process dies: what the splash loaded into memory is gone
        ReflectionHelpers.setField(GoSellApplication.getInstance(), "mobileThemeConfigs", null);
        Notification order = push("88".hashCode(), data("feature", "MARKET", "orderId", "88", "title", "Order", "body", "Shipped"));
        // MainActivity starts with the config cleared and must still go on to open the order
        // detail.
        ActivityController<?> main = AppRunner.start(shadowOf(order.contentIntent).getSavedIntent());
        ActivityController<?> detail = AppRunner.start(AppRunner.nextStarted(5_000));
        assertEquals(88L, (long) ReflectionHelpers.getField(detail.get(), "mOrderId"));

        detail.pause().stop().destroy();
        main.pause().stop().destroy();
        ReflectionHelpers.setField(GoSellApplication.getInstance(), "mobileThemeConfigs", null);
        Notification logout = push(1001, data("feature", "BEECOW_COMMAND", "commandType", "COMMAND_TYPE_REQUEST_LOGOUT", "title", "Signed out", "body", "Password changed"));
        // The config is cleared both before and after the logout push, so neither the service nor
        // the screen it starts can use config left in memory.
        ReflectionHelpers.setField(GoSellApplication.getInstance(), "mobileThemeConfigs", null);
        FcmRegistrationStandIn.register();
        AppRunner.start(shadowOf(logout.contentIntent).getSavedIntent());
        assertEquals(1, alerts());
    }
}
