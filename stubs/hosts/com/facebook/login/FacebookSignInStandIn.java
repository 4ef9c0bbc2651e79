/*
 * Stand-in for Facebook's sign-in service, which is absent here (the Facebook SDK itself is the
 * real one). The SDK's LoginManager starts FacebookActivity for a result, where the service would
 * show its login page; this answers that pending request in the service's place with the result
 * the SDK reads back in onActivityResult: an access token of the given Facebook user for the
 * permissions that the request asked for. It lives in the SDK's package to build the SDK's own
 * result type, and answers activities run under Robolectric (the tests' host).
 */
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.facebook.AccessToken;
import com.facebook.AccessTokenSource;

import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;

import java.util.Date;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

public final class FacebookSignInStandIn {

    private FacebookSignInStandIn() {
    }

    /**
     * Signs the Facebook user in for the login request that the activity started last, and returns
     * the token given to the app, or null when the activity started no Facebook login.
     */
    public static AccessToken signIn(Activity activity, String facebookUserId) {
        ShadowActivity shadow = Shadows.shadowOf(activity);
        ShadowActivity.IntentForResult started = shadow.getNextStartedActivityForResult();
        if (started == null || started.intent.getBundleExtra(LoginFragment.REQUEST_KEY) == null) {
            return null;
        }
        Bundle extras = started.intent.getBundleExtra(LoginFragment.REQUEST_KEY);
        extras.setClassLoader(LoginClient.Request.class.getClassLoader());
        LoginClient.Request request = extras.getParcelable(LoginFragment.EXTRA_REQUEST);
        long now = System.currentTimeMillis();
        // Every requested permission is granted and none declined, whereas the real login page
        // lets the user decline some.
        AccessToken token = new AccessToken(UUID.randomUUID().toString(), request.getApplicationId(), facebookUserId,
                request.getPermissions(), null, null, AccessTokenSource.WEB_VIEW,
                new Date(now + TimeUnit.DAYS.toMillis(60)), new Date(now), new Date(now + TimeUnit.DAYS.toMillis(90)));
        Bundle result = new Bundle();
        result.putParcelable(LoginFragment.RESULT_KEY, LoginClient.Result.createTokenResult(request, token));
        shadow.receiveResult(started.intent, Activity.RESULT_OK, new Intent().putExtras(result));
        return token;
    }
}
