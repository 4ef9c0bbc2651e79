/*
 * Sends an email login to the social service. On success it stores the user before notifying the
 * listener; failures reach the listener as received.
 */
package com.renrato.gosell.ui.modules.profile.account.login.email;

import com.renrato.gosell.rest.GoSellApi;
import com.renrato.gosell.rest.response.BeeCowResponse;
import com.renrato.gosell.rest.response.RestError;
import com.renrato.gosell.rx.RxFunctions;
import com.renrato.gosell.ui.general.cache.GoSellCacheHelper;
import com.renrato.gosell.ui.modules.messenger.model.GoSellUser;
import com.renrato.gosell.ui.modules.profile.account.login.phone.LoginPhoneInteractorImp;
import com.renrato.gosell.utils.AppEventHelper;
import com.renrato.gosell.utils.LogUtils;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

import retrofit2.Response;

/**
 * The phone login's checks plus login by email (userservices/api/authenticate/email). Like the
 * phone login, it stores the user id and the logged-in user before telling the listener.
 */
public class LoginEmailInteractorImp extends LoginPhoneInteractorImp {

    /**
     * The listener is the phone interactor's LoginListener, so both presenters share one callback
     * shape.
     */
    public void loginByEmail(String email, String password, final LoginListener listener) {
        JSONObject json = new JSONObject();
        try {
            // The email is trimmed even if the caller already did so; rememberMe is always sent as
            // false.
            json.put("email", email.trim());
            json.put("password", password);
            json.put("rememberMe", false);
        } catch (Exception e) {
            LogUtils.e(e.getMessage());
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json.toString());
        GoSellApi.getSocialService().loginByEmail(body).compose(RxFunctions.applyIOSchedulersSingle())
                .subscribe(new BeeCowResponse<Response<GoSellUser>>() {
                    @Override
                    public void onData(Response<GoSellUser> response) {
                        GoSellUser user = response.body();
                        // The user is marked logged in and cached, with its id also stored under
                        // "key_uer_id", before the listener runs, so LoginFlow.onLoggedIn finds
                        // the cached user.
                        user.setLogged(true);
                        GoSellCacheHelper.getSocialCache().putLong("key_uer_id", user.getId());
                        GoSellCacheHelper.getSocialCache().putObjectToSharePreferenceSync(user);
                        AppEventHelper.getInstance().setUserId(String.valueOf(user.getId()));
                        listener.onLoginSuccess(user);
                    }

                    @Override
                    public void onError(RestError error) {
                        // The RestError is passed on with its status code and body; LoginFlow
                        // reads both.
                        listener.onLoginError(error);
                    }
                });
    }
}
