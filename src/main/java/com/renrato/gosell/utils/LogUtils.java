package com.renrato.gosell.utils;

import android.util.Log;

/**
 * Logcat output under one tag. A null message is logged as "null" instead of failing.
 */
public class LogUtils {

    /**
     * One tag, so all app output can be filtered together.
     */
    private static final String TAG = "GoSell";

    public static void v(String message) {
        Log.v(TAG, String.valueOf(message));
    }

    public static void d(String message) {
        Log.d(TAG, String.valueOf(message));
    }

    public static void i(String message) {
        Log.i(TAG, String.valueOf(message));
    }

    public static void e(String message) {
        Log.e(TAG, String.valueOf(message));
    }
}
