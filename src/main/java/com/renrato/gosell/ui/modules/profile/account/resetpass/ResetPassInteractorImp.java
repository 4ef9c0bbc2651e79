/*
 * Sends password-reset requests to the social service. Each JSON body holds the account identifier
 * plus the shop name and shop URL from the application instance. Both methods subscribe through
 * the RxFunctions single schedulers. The response observer's onData maps to listener.onSuccess and
 * its onError maps to listener.onError.
 */
package com.renrato.gosell.ui.modules.profile.account.resetpass;

import com.renrato.gosell.GoSellApplication;
import com.renrato.gosell.rest.GoSellApi;
import com.renrato.gosell.rest.response.BeeCowResponse;
import com.renrato.gosell.rest.response.RestError;
import com.renrato.gosell.rx.RxFunctions;
import com.renrato.gosell.utils.LogUtils;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

import retrofit2.Response;

public class ResetPassInteractorImp implements ResetPassInteractor {
    @Override
    public void requestResetPasswordEmailAccount(String email, final RequestResetPassListener listener) {
        JSONObject jsondata;
        jsondata = new JSONObject();
        try {
            jsondata.put("email", email);
            jsondata.put("goSellShopName", GoSellApplication.getInstance().getGoSellShopName());
            jsondata.put("goSellShopUrl", GoSellApplication.getInstance().getGoSellShopUrl());
        } catch (Exception e) {
            LogUtils.e(e.getMessage());
        }
        // The body is built outside the try block. If a put throws, the request is still sent with
        // the fields added so far. For example, if reading the shop name throws, the body is just
        // {"email":"..."}.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsondata.toString());

      GoSellApi.getSocialService().requestForgotPasswordWithEmailAccount(body).compose(RxFunctions.applyIOSchedulersSingle()).subscribe(new BeeCowResponse<Response<String>>() {
          @Override
          public void onData(Response<String> reponse) {
              // The String body is not read. Any response that reaches onData is reported as
              // success.
              listener.onSuccess();
          }

          @Override
          public void onError(RestError error) {
              listener.onError(error);

          }
      });
    }

    @Override
    public void requestResetPasswordPhoneAccount(String countryCode, String phone, final RequestResetPassListener listener) {
        JSONObject jsondata;
        jsondata = new JSONObject();
        try {
            // The phone body has four fields: countryCode, phoneNumber, goSellShopName and
            // goSellShopUrl. Neither the country code nor the phone number is trimmed here.
            jsondata.put("countryCode", countryCode);
            jsondata.put("phoneNumber", phone);
            jsondata.put("goSellShopName", GoSellApplication.getInstance().getGoSellShopName());
            jsondata.put("goSellShopUrl", GoSellApplication.getInstance().getGoSellShopUrl());
        } catch (Exception e) {
            LogUtils.e(e.getMessage());
        }
        // As in the email variant, the request is sent even if building the JSON partly failed.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsondata.toString());
      GoSellApi.getSocialService().requestForgotPasswordWithPhoneAccount(body).compose(RxFunctions.applyIOSchedulersSingle()).subscribe(new BeeCowResponse<Response<String>>() {
          @Override
          public void onData(Response<String> reponse) {
              // Any response that reaches onData counts as success, and its String body is
              // ignored.
              listener.onSuccess();

          }

          @Override
          public void onError(RestError error) {
              listener.onError(error);

          }
      });
    }
}
