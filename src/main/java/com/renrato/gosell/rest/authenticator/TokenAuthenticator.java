package com.renrato.gosell.rest.authenticator;

import android.text.TextUtils;

import com.renrato.gosell.GoSellApplication;
import com.renrato.gosell.R;
import com.renrato.gosell.ui.general.cache.GoSellCacheHelper;
import com.renrato.gosell.ui.modules.messenger.model.GoSellUser;
import com.renrato.gosell.utils.AppUtils;

import java.io.IOException;

import okhttp3.Authenticator;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.Route;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds the bearer tokens of the signed-in user. On a 401 it trades the refresh token for a new
 * pair once, stores the pair in the cached user and retries the request with the new access token.
 */
public class TokenAuthenticator implements Authenticator {

    private static final String REFRESH_PATH = "userservices/api/refresh-token";
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    /**
     * The single shared instance, created on first use under the class lock.
     */
    private static TokenAuthenticator instance;

    // Plain client without this authenticator, so a failing refresh cannot recurse.
    private final OkHttpClient refreshClient = new OkHttpClient();
    /**
     * Volatile so getAccessToken can read the latest pair without the lock; every write goes
     * through a synchronized method.
     */
    private volatile String accessToken;
    private volatile String refreshToken;

    public static synchronized TokenAuthenticator getInstance() {
        if (instance == null) {
            instance = new TokenAuthenticator();
        }
        return instance;
    }

    private TokenAuthenticator() {
        loadCachedUser();
    }

    /**
     * Without tokens (after a restart, or for the calls a login starts before LoginFlow sets them)
     * they come from the user saved at the last login, unless that user has logged out since.
     */
    private synchronized void loadCachedUser() {
        GoSellUser user = AppUtils.getGoSellUserCache();
        if (user != null && user.isLogged()) {
            accessToken = user.getAccessToken();
            refreshToken = user.getRefreshToken();
        }
    }

    /**
     * Changes only the in-memory pair; refresh also saves the new pair to the cached user.
     */
    public synchronized void updateToken(String accessToken, String refreshToken) {
        this.accessToken = accessToken;
        this.refreshToken = refreshToken;
    }

    public String getAccessToken() {
        // An empty token makes each call reload from the cached user until a logged-in user is
        // cached.
        if (TextUtils.isEmpty(accessToken)) {
            loadCachedUser();
        }
        return accessToken;
    }

    @Override
    public Request authenticate(Route route, Response response) throws IOException {
        // Only one retry per request: a second 401 goes back to the caller.
        if (response.priorResponse() != null) {
            return null;
        }
        String token;
        synchronized (this) {
            // The token this failed request carried, compared with the current one below.
            String sent = response.request().header("Authorization");
            // Another request may already have refreshed while this one waited.
            if (TextUtils.isEmpty(accessToken) || ("Bearer " + accessToken).equals(sent)) {
                // The refresh runs while the lock is held, so other 401s wait and then reuse the
                // new token. Returning null hands the 401 to the caller.
                if (TextUtils.isEmpty(refreshToken) || !refresh()) {
                    return null;
                }
            }
            // Read inside the lock so the retry carries the pair as it stood right after any
            // refresh.
            token = accessToken;
        }
        return response.request().newBuilder().header("Authorization", "Bearer " + token).build();
    }

    private boolean refresh() throws IOException {
        String body;
        try {
            // put declares JSONException; if it throws, the refresh fails without a network call.
            body = new JSONObject().put("refreshToken", refreshToken).toString();
        } catch (JSONException e) {
            return false;
        }
        Request request = new Request.Builder()
                .url(GoSellApplication.getInstance().getString(R.string.gosell_api_base_url) + REFRESH_PATH)
                .header("Platform", "ANDROID")
                .post(RequestBody.create(JSON, body))
                .build();
        // try-with-resources closes the response and its body on every path.
        try (Response response = refreshClient.newCall(request).execute()) {
            if (!response.isSuccessful() || response.body() == null) {
                return false;
            }
            JSONObject json = new JSONObject(response.body().string());
            // optString gives "" for a missing key, so a reply without accessToken fails the
            // refresh.
            String newAccess = json.optString("accessToken");
            if (TextUtils.isEmpty(newAccess)) {
                return false;
            }
            String newRefresh = json.optString("refreshToken");
            // A reply without a new refresh token keeps the old one.
            updateToken(newAccess, TextUtils.isEmpty(newRefresh) ? refreshToken : newRefresh);
        } catch (JSONException e) {
            return false;
        }
        // Saved so that after a restart loadCachedUser finds the new pair; nothing is saved when
        // no user is cached.
        GoSellUser user = AppUtils.getGoSellUserCache();
        if (user != null) {
            user.setAccessToken(accessToken);
            user.setRefreshToken(refreshToken);
            GoSellCacheHelper.getSocialCache().putObjectToSharePreferenceSync(user);
        }
        return true;
    }
}
