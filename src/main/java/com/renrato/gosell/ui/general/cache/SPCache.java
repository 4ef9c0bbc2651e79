package com.renrato.gosell.ui.general.cache;

import android.content.Context;
import android.content.SharedPreferences;

import com.renrato.gosell.GoSellApplication;
import com.renrato.gosell.utils.Constants;

/**
 * Plain preference values (job search filters, a pending language update, the notification
 * count). It shares the market cache's file, so "NotificationCount" written through
 * GoSellCacheHelper.getMarketCache() is the value read here.
 */
public class SPCache {

    /**
     * Created on first use and never replaced; getInstance is synchronized so two threads can't
     * each make one.
     */
    private static SPCache instance;

    public static synchronized SPCache getInstance() {
        if (instance == null) {
            instance = new SPCache();
        }
        return instance;
    }

    /**
     * Same file name as the market cache, so keys written here and there share one namespace and
     * can overwrite each other.
     */
    private SharedPreferences prefs() {
        return GoSellApplication.getInstance()
                .getSharedPreferences(Constants.Cache.MARKET_CACHE_FOLDER, Context.MODE_PRIVATE);
    }

    public void setString(String key, String value) {
        // apply() updates memory at once and writes to disk in the background; nothing waits for
        // the write.
        prefs().edit().putString(key, value).apply();
    }

    public void removeString(String key) {
        prefs().edit().remove(key).apply();
    }

    public void setLong(String key, long value) {
        prefs().edit().putLong(key, value).apply();
    }

    public int getInt(String key, int defaultValue) {
        return prefs().getInt(key, defaultValue);
    }
}
