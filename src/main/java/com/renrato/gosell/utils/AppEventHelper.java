package com.renrato.gosell.utils;

import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;

/**
 * Ties the app events the Facebook SDK records to the logged-in user.
 */
public class AppEventHelper {

    private static AppEventHelper instance;

    /**
     * Created on first use; synchronized so two threads cannot create two instances.
     */
    public static synchronized AppEventHelper getInstance() {
        if (instance == null) {
            instance = new AppEventHelper();
        }
        return instance;
    }

    /**
     * Events logged from now on carry this user id. Without a configured Facebook app the SDK is
     * not started and nothing is recorded.
     */
    public void setUserId(String userId) {
        // Without this check, a call before the SDK is started would not record the id.
        if (FacebookSdk.isInitialized()) {
            AppEventsLogger.setUserID(userId);
        }
    }
}
