/*
 * Caches the last known connectivity state for the static isOnline() check, falling back to a
 * direct query while the cache is unset.
 */
package com.renrato.gosell.rest;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.renrato.gosell.GoSellApplication;
import com.renrato.gosell.utils.AppUtils;

/**
 * Tracks connectivity from CONNECTIVITY_ACTION broadcasts. Until the first broadcast arrives,
 * isOnline() asks the system directly.
 */
public class NetworkChangeReceiver extends BroadcastReceiver {

    /**
     * null means no broadcast has arrived yet.
     */
    private static volatile Boolean online;

    @Override
    public void onReceive(Context context, Intent intent) {
        online = isOnline(context);
    }

    public static boolean isOnline() {
        // The field is read once into a local, so the null check and the returned value see the
        // same state.
        Boolean state = online;
        return state != null ? state : isOnline(GoSellApplication.getInstance());
    }

    public static boolean isOnline(Context context) {
        return AppUtils.isNetworkAvailable(context);
    }
}
