/*
 * Logs a user in by phone number and, on success, prepares the returned user and stores it in the
 * social cache before telling the listener. It also starts two background requests, one for the
 * notification count and one for the wholesale flag. The three validation methods pass straight
 * through to ValidationUtils. loginByPhone builds a JSON body and subscribes through the
 * RxFunctions single schedulers, then reports through LoginListener.onLoginSuccess or
 * onLoginError. The two background requests only write their results into caches and never call
 * the listener.
 */
package com.renrato.gosell.ui.modules.profile.account.login.phone;

import com.renrato.gosell.GoSellApplication;
import com.renrato.gosell.rest.GoSellApi;
import com.renrato.gosell.rest.response.BeeCowResponse;
import com.renrato.gosell.rest.response.RestError;
import com.renrato.gosell.rx.RxFunctions;
import com.renrato.gosell.ui.general.cache.GoSellCacheHelper;
import com.renrato.gosell.ui.modules.messenger.model.GoSellUser;
import com.renrato.gosell.ui.modules.profile.ProfileUtils;
import com.renrato.gosell.ui.modules.tabs.home.model.WholeSaleUser;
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

public class LoginPhoneInteractorImp implements LoginPhoneInteractor {
    @Override
    public boolean isValidEmail(String email) {
        return ValidationUtils.isValidEmail(email);
    }

    @Override
    public boolean isValidPhone(String phone) {
        return ValidationUtils.isValidPhone(phone);
    }

    @Override
    public boolean validatePassword(String password) {
        return ValidationUtils.validatePassword(password);
    }

    @Override
    public void loginByPhone(String countryCode, String phoneNumber, String password, final LoginListener listener) {
        JSONObject jsondata;
        jsondata = new JSONObject();
        try {
            JSONObject mobileJson = new JSONObject();
            // The fields are nested under "mobile", giving
            // {"mobile":{"countryCode":"+1","phoneNumber":"5550100"},"rememberMe":false,"password":"..."}.
            mobileJson.put("countryCode", countryCode.trim());
            mobileJson.put("phoneNumber", phoneNumber.trim());
            jsondata.put("mobile", mobileJson);
            jsondata.put("rememberMe", false);
            jsondata.put("password", password);

            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsondata.toString());
          GoSellApi.getSocialService().loginByPhone(body).compose(RxFunctions.applyIOSchedulersSingle()).subscribe(new BeeCowResponse<Response<GoSellUser>>() {
              @Override
              public void onData(Response<GoSellUser> reponse) {
                  // A non-2xx HTTP response is turned into a RestError here, using its status code
                  // and message. Failures that the response observer detects on its own arrive in
                  // onError below.
                  if (reponse.isSuccessful()) {
                      ProfileUtils.loadUpcomingBookingEvent();
                      GoSellUser resultUser = reponse.body();
                      // If the server returns an empty access token, the token from the previously
                      // cached user is kept. This lets the cached session continue.
                      if (StringUtils.isEmpty(resultUser.getAccessToken())) {
                          resultUser.setAccessToken(AppUtils.getGoSellUserCache().getAccessToken());
                      }
                      // This is only a null check, so an empty location code from the server is
                      // kept as it is and is not replaced from the cache.
                      if (resultUser.getLocationCode() == null) {
                          resultUser.setLocationCode(AppUtils.getGoSellUserCache().getLocationCode());
                      }
                      //save user info to cache
                      resultUser.setLogged(true);
                      // The user id, the whole user object (written synchronously) and the
                      // location code under "city" are all stored before the listener is called.
                      // So the listener already sees the updated cache.
                      GoSellCacheHelper.getSocialCache().putLong("key_uer_id", resultUser.getId());
                      GoSellCacheHelper.getSocialCache().putObjectToSharePreferenceSync(resultUser);
                      GoSellCacheHelper.getSocialCache().putString("city", resultUser.getLocationCode());
                      // This runs in the background; its result is not awaited before the listener
                      // is notified.
                      loadNotificationCount();
                      // reponse.body() is the same object as resultUser, so the listener receives
                      // the patched token, location code and logged flag.
                      listener.onLoginSuccess(reponse.body());
                      // The wholesale check runs after the listener callback. It uses the shop id
                      // from the application's theme configuration and the new user's id.
                      checkUserIsWholeSale(GoSellApplication.getInstance().getMobileThemeConfigs().getShopId(), resultUser.getId());
                      // The analytics user id is the numeric user id written as a decimal string.
                      AppEventHelper.getInstance().setUserId(String.valueOf(reponse.body().getId()));

                  } else {
                      RestError error = new RestError();
                      error.setCode(reponse.code());
                      error.setMessage(reponse.message());
                      listener.onLoginError(error);

                  }
              }

              @Override
              public void onError(RestError error) {
                  listener.onLoginError(error);

              }
          });
        } catch (Exception e) {
            LogUtils.e(e.getMessage());
        }
    }
    /**
     * Stores the unread count under "NotificationCount" in the market cache only when the response
     * succeeded and has a body. Errors are ignored, so the previously stored count stays in place.
     */
    private void loadNotificationCount() {
        GoSellApi.getMarketService().getNotificationBell().compose(RxFunctions.applyIOSchedulersSingle()).subscribe(new DisposableSingleObserver<Response<Integer>>() {
            @Override
            public void onSuccess(Response<Integer> response) {
                if (response.isSuccessful() && response.body() != null) {
                    GoSellCacheHelper.getMarketCache().putInt("NotificationCount", response.body());
                }
            }

            @Override
            public void onError(Throwable e) {
            }
        });
    }

    /**
     * Stores the "IS_WHOLE_SALE" flag in the main cache only for a successful response with a
     * body. On failure, the earlier value is left unchanged.
     */
    private void checkUserIsWholeSale(long shopId, long userId) {
        GoSellApi.getGoSellService().checkUserHasWholeSale(shopId, userId).compose(RxFunctions.applyIOSchedulersSingle()).subscribe(new DisposableSingleObserver<Response<WholeSaleUser>>() {
            @Override
            public void onSuccess(Response<WholeSaleUser> response) {
                if (response.isSuccessful() && response.body() != null) {
                    GoSellCacheHelper.getGoSellCache().putBoolean("IS_WHOLE_SALE", response.body().isWholeSale());
                }
            }
            @Override
            public void onError(Throwable e) {
            }
        });
    }
}
