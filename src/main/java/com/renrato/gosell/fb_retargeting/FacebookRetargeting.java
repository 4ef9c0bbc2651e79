package com.renrato.gosell.fb_retargeting;

import android.content.Context;
import android.os.Bundle;

import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsConstants;
import com.facebook.appevents.AppEventsLogger;

/**
 * Sends the store's app events to Facebook (for ad retargeting) through the Facebook SDK. Nothing
 * is sent when the SDK was not started, i.e. no Facebook app id is configured.
 */
public class FacebookRetargeting {

    private static FacebookRetargeting instance;

    public static synchronized FacebookRetargeting getInstance() {
        if (instance == null) {
            instance = new FacebookRetargeting();
        }
        return instance;
    }

    public void logSearchedEvent(Context context, String contentType, String searchString, boolean success) {
        // Returns without logging when GoSellApplication.onCreate did not start the SDK.
        if (!FacebookSdk.isInitialized()) return;
        Bundle params = new Bundle();
        params.putString(AppEventsConstants.EVENT_PARAM_CONTENT_TYPE, contentType);
        params.putString(AppEventsConstants.EVENT_PARAM_SEARCH_STRING, searchString);
        // The success flag is sent as the integer 1 or 0.
        params.putInt(AppEventsConstants.EVENT_PARAM_SUCCESS, success ? 1 : 0);
        // A new logger is made for each event, bound to the given context.
        AppEventsLogger.newLogger(context).logEvent(AppEventsConstants.EVENT_NAME_SEARCHED, params);
    }
}
