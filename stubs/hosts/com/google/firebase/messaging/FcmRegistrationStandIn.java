/*
 * Stand-in for Firebase Cloud Messaging's registration, which is absent here (no Google Play
 * services, no FCM server); firebase-messaging itself is the real library. Registration would give
 * this device a token and firebase-messaging would keep it in its token store; this issues a token
 * and keeps it in that store in the service's place, so that FirebaseMessaging.getToken() answers
 * with it. It lives in the library's package to use the library's own store.
 */
package com.google.firebase.messaging;

import com.google.firebase.FirebaseApp;

import java.lang.reflect.Field;
import java.util.UUID;

public final class FcmRegistrationStandIn {

    private FcmRegistrationStandIn() {
    }

    /** Registers the default app of this device and returns the token it was given. */
    public static String register() throws ReflectiveOperationException {
        FirebaseMessaging messaging = FirebaseMessaging.getInstance();
        // the store that FirebaseMessaging made for itself, the one getToken() reads
        Field storeField = FirebaseMessaging.class.getDeclaredField("store");
        storeField.setAccessible(true);
        String token = "fcm-" + UUID.randomUUID();
        ((Store) storeField.get(null)).saveToken("", Metadata.getDefaultSenderId(FirebaseApp.getInstance()), token,
                new Metadata(messaging.getApplicationContext()).getAppVersionCode());
        return token;
    }
}
