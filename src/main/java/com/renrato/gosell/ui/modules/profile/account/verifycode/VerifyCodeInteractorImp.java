/*
 * Sends account activation, code resend and password-reset requests to the social service and
 * reports each outcome to a listener callback. Activation and resend first read the cached
 * GoSellUser to get its id, while the reset and forgot-password calls build a JSON request body.
 * Every request goes through RxFunctions.applyIOSchedulersSingle before it is subscribed. On a
 * successful activation or reset, the returned user gets any empty tokens filled from the user
 * cache and is marked logged. Its tokens are then given to TokenAuthenticator and the user is
 * saved to the social cache. resetPassword stores the user id under "key_uer_id", and activation
 * later reads it back from there.
 */
package com.renrato.gosell.ui.modules.profile.account.verifycode;

import com.renrato.gosell.GoSellApplication;
import com.renrato.gosell.rest.GoSellApi;
import com.renrato.gosell.rest.authenticator.TokenAuthenticator;
import com.renrato.gosell.rest.response.BeeCowResponse;
import com.renrato.gosell.rest.response.RestError;
import com.renrato.gosell.rx.RxFunctions;
import com.renrato.gosell.ui.general.cache.GoSellCacheHelper;
import com.renrato.gosell.ui.modules.messenger.model.GoSellUser;
import com.renrato.gosell.utils.AppEventHelper;
import com.renrato.gosell.utils.AppUtils;
import com.renrato.gosell.utils.LogUtils;
import com.renrato.gosell.utils.StringUtils;
import com.renrato.gosell.utils.ValidationUtils;

import io.reactivex.observers.DisposableSingleObserver;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

import retrofit2.Response;

public class VerifyCodeInteractorImp implements VerifyCodeInteractor {

    @Override
    public void requestActivate(String code, ActivateListener listener) {
        // An invalid code returns at once, with no request and no listener callback, so the caller
        // hears nothing back.
        if (!validateCode(code)) return;

        // The cached user is needed only for its id, which becomes the path value of the
        // activation request.
        GoSellCacheHelper.getSocialCache().getObjectFromSharePreference(GoSellUser.class)
                .flatMap(goSellUser -> GoSellApi.getSocialService().requestActivate(goSellUser.getId(), code))
                .compose(RxFunctions.applyIOSchedulersSingle())
                .subscribe(new BeeCowResponse<Response<GoSellUser>>() {
                    @Override
                    public void onData(Response<GoSellUser> response) {
                        // A null listener or a null response ends the callback silently.
                        if (listener == null || response == null) return;

                        if (response.isSuccessful()) {
                            GoSellUser goSellUser = response.body();
                            // If the server returns an empty token, the cached one is kept; for
                            // example, a response with a new access token but an empty refresh
                            // token is stored with the cached refresh token.
                            if(StringUtils.isEmpty(goSellUser.getAccessToken())){
                                goSellUser.setAccessToken(AppUtils.getGoSellUserCache().getAccessToken());
                            }
                            if(StringUtils.isEmpty(goSellUser.getRefreshToken())){
                                goSellUser.setRefreshToken(AppUtils.getGoSellUserCache().getRefreshToken());
                            }
                            // The id comes from the value stored under "key_uer_id" (written by
                            // resetPassword), not from the response body.
                            goSellUser.setId(GoSellCacheHelper.getSocialCache().getLong("key_uer_id"));
                            goSellUser.setLogged(true);
                            // Tokens are updated and the user is saved before the listener is
                            // told, so the success callback runs after both steps.
                            TokenAuthenticator.getInstance().updateToken(goSellUser.getAccessToken(), goSellUser.getRefreshToken());
                            GoSellCacheHelper.getSocialCache().putObjectToSharePreferenceSync(goSellUser);
                            listener.onActivateSuccess();
                        } else {
                            // A non-2xx response reaches onData and counts as a failure here, just
                            // as a transport error in onError does.
                            listener.onActivateFail();
                        }
                    }

                    @Override
                    public void onError(RestError restError) {
                        if (listener != null) {
                            listener.onActivateFail();
                        }
                    }
                });
    }

    @Override
    public void requestResendCode(final ResendListener listener) {
        // No code is validated here; the cached user only supplies the id to resend to.
        GoSellCacheHelper.getSocialCache().getObjectFromSharePreference(GoSellUser.class)
                .flatMap(goSellUser -> GoSellApi.getSocialService().requestResendCode(goSellUser.getId()))
                .compose(RxFunctions.applyIOSchedulersSingle())
                .subscribe(new DisposableSingleObserver<Response<GoSellUser>>() {
                    @Override
                    public void onSuccess(Response<GoSellUser> response) {
                        if (listener == null || response == null) return;

                        if (response.isSuccessful()) {
                            listener.onResendSuccess();
                        } else {
                            listener.onResendFail();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (listener != null) {
                            listener.onResendFail();
                        }
                    }
                });
    }

    @Override
    public boolean validateCode(String code) {
        return ValidationUtils.validateCode(code);
    }

    @Override
    public void resetPassword(String code, String newPass, ResetPassListener listener) {
        // The verification code is sent under the key "key", along with the shop name and URL. If
        // a put throws, the error is logged and the body is still sent with whatever fields were
        // added.
        JSONObject json = new JSONObject();
        try {
            json.put("key", code);
            json.put("newPassword", newPass);
            json.put("goSellShopName", GoSellApplication.getInstance().getGoSellShopName());
            json.put("goSellShopUrl", GoSellApplication.getInstance().getGoSellShopUrl());
        } catch (Exception ex) {
            LogUtils.e(ex.getMessage());
        }
        // The JSON text is sent as the raw request body with a UTF-8 JSON content type.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json.toString());
        GoSellApi.getSocialService().finishResetPassword(body)
                .compose(RxFunctions.applyIOSchedulersSingle())
                .subscribe(new BeeCowResponse<Response<GoSellUser>>() {
                    // Unlike activation, this path has no null check on the listener or the
                    // response, and no isSuccessful check.
                    @Override
                    public void onData(Response<GoSellUser> response) {
                        // An empty body is reported as a failure.
                        GoSellUser goSellUser = response.body();
                        // A response with no body becomes a failure with a fresh RestError.
                        if (goSellUser == null) {
                            listener.onResetPassFail(new RestError());
                            return;
                        }
                        if (StringUtils.isEmpty(goSellUser.getAccessToken())) {
                            goSellUser.setAccessToken(AppUtils.getGoSellUserCache().getAccessToken());
                        }
                        if (StringUtils.isEmpty(goSellUser.getRefreshToken())) {
                            goSellUser.setRefreshToken(AppUtils.getGoSellUserCache().getRefreshToken());
                        }
                        // The server's id is stored first, then used for analytics and read back
                        // below, so the stored id and the saved user's id match.
                        GoSellCacheHelper.getSocialCache().putLong("key_uer_id", goSellUser.getId());

                        //send the user id to analytics
                        AppEventHelper.getInstance().setUserId(String.valueOf(goSellUser.getId()));

                        goSellUser.setId(GoSellCacheHelper.getSocialCache().getLong("key_uer_id"));
                        goSellUser.setLogged(true);
                        TokenAuthenticator.getInstance().updateToken(goSellUser.getAccessToken(), goSellUser.getRefreshToken());
                        // response.body() returns the same object that was patched above, so the
                        // saved user has the filled tokens and the logged flag.
                        GoSellCacheHelper.getSocialCache().putObjectToSharePreferenceSync(response.body());
                        listener.onResetPassSuccess();
                    }

                    @Override
                    public void onError(RestError restError) {
                        // The RestError is passed through as it is; the presenter decides how to
                        // show it by its code.
                        listener.onResetPassFail(restError);
                    }
                });
    }

    @Override
    public void resendCodeResetPasswordEmailAccount(String email, ResendListener listener) {
        // The body carries only the email; a put failure is logged and an empty object is sent.
        JSONObject json = new JSONObject();
        try {
            json.put("email", email);
        } catch (Exception ex) {
            LogUtils.e(ex.getMessage());
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json.toString());

        GoSellApi.getSocialService().requestForgotPasswordWithEmailAccount(body)
                .compose(RxFunctions.applyIOSchedulersSingle())
                .subscribe(new BeeCowResponse<Response<String>>() {
                    @Override
                    public void onData(Response<String> reponse) {
                        // Any response that reaches onData counts as success; neither the status
                        // nor the string body is checked.
                        listener.onResendSuccess();
                    }

                    @Override
                    public void onError(RestError restError) {
                        listener.onResendFail();
                    }

                });
    }

    @Override
    public void resendCodePasswordPhoneAccount(String countryCode, String phoneNumber, ResendListener listener) {
        // The country code and phone number are sent as separate fields.
        JSONObject json = new JSONObject();
        try {
            json.put("countryCode", countryCode);
            json.put("phoneNumber", phoneNumber);
        } catch (Exception ex) {
            LogUtils.e(ex.getMessage());
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json.toString());

        GoSellApi.getSocialService().requestForgotPasswordWithPhoneAccount(body)
                .compose(RxFunctions.applyIOSchedulersSingle())
                .subscribe(new BeeCowResponse<Response<String>>() {
                    @Override
                    public void onData(Response<String> reponse) {
                        // As with the email path, any delivered response is treated as a
                        // successful resend.
                        listener.onResendSuccess();
                    }

                    @Override
                    public void onError(RestError restError) {
                        listener.onResendFail();
                    }

                });
    }
}
