/*
 * Builds a JSON body from the provider name, the provider's user id and access token, and the
 * shop's name and URL, posts it, and reports the outcome through the LoginListener shared with
 * phone login. On success the listener receives the same user object that this method has just
 * marked logged in.
 */
package com.renrato.gosell.ui.modules.profile.account.login;

import com.renrato.gosell.rest.GoSellApi;
import com.renrato.gosell.rest.response.BeeCowResponse;
import com.renrato.gosell.rest.response.RestError;
import com.renrato.gosell.rx.RxFunctions;
import com.renrato.gosell.ui.general.cache.GoSellCacheHelper;
import com.renrato.gosell.ui.modules.messenger.model.GoSellUser;
import com.renrato.gosell.ui.modules.profile.account.login.phone.LoginPhoneInteractor;
import com.renrato.gosell.utils.LogUtils;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

import retrofit2.Response;

/**
 * Trades a social network's access token for the shop's own session
 * (userservices/api/authenticate/social). The returned user is marked logged in and its id stored
 * under "key_uer_id"; the view caches it with the tokens.
 */
public class LoginFacebookInteractorImp {

    public void socialLogin(String provider, String userId, String accessToken, String shopName, String shopUrl,
                            final LoginPhoneInteractor.LoginListener listener) {
        JSONObject json = new JSONObject();
        try {
            json.put("provider", provider);
            json.put("userId", userId);
            json.put("accessToken", accessToken);
            json.put("goSellShopName", shopName);
            json.put("goSellShopUrl", shopUrl);
        } catch (Exception e) {
            LogUtils.e(e.getMessage());
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json.toString());
        GoSellApi.getSocialService().loginBySocial(body).compose(RxFunctions.applyIOSchedulersSingle())
                .subscribe(new BeeCowResponse<Response<GoSellUser>>() {
                    @Override
                    public void onData(Response<GoSellUser> response) {
                        GoSellUser user = response.body();
                        user.setLogged(true);
                        // The id is cached before the listener is told, so code run from
                        // onLoginSuccess can already read it.
                        GoSellCacheHelper.getSocialCache().putLong("key_uer_id", user.getId());
                        listener.onLoginSuccess(user);
                    }

                    @Override
                    public void onError(RestError error) {
                        // Errors go to the listener unchanged, and nothing is cached.
                        listener.onLoginError(error);
                    }
                });
    }
}
