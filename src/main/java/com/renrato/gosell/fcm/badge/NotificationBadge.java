package com.renrato.gosell.fcm.badge;

import android.content.Context;
import android.content.Intent;

import com.renrato.gosell.GoSellApplication;

/**
 * Shows a count on the app's launcher icon through the launcher badge broadcast that launchers
 * supporting badges listen for. Launchers without badge support ignore it.
 */
public class NotificationBadge {

    public static final String ACTION_BADGE_COUNT_UPDATE = "android.intent.action.BADGE_COUNT_UPDATE";

    public static void applyCount(int count) {
        Context context = GoSellApplication.getInstance();
        // Null before GoSellApplication.onCreate has run. No badge is sent then.
        if (context == null) return;
        Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // Without a launcher activity there is no class to name, so no badge is shown.
        if (launchIntent == null || launchIntent.getComponent() == null) return;

        Intent intent = new Intent(ACTION_BADGE_COUNT_UPDATE);
        // Negative counts are sent as 0. For example, -3 shows as 0.
        intent.putExtra("badge_count", Math.max(count, 0));
        intent.putExtra("badge_count_package_name", context.getPackageName());
        // Launchers match the badge by package name and launcher activity class.
        intent.putExtra("badge_count_class_name", launchIntent.getComponent().getClassName());
        context.sendBroadcast(intent);
    }
}
