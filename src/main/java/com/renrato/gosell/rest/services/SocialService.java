package com.renrato.gosell.rest.services;

import com.renrato.gosell.ui.modules.messenger.model.GoSellUser;

import io.reactivex.Single;

import okhttp3.RequestBody;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Account endpoints. Calls that sign the user in return the GoSellUser with its access and refresh
 * tokens; the JSON bodies are built by the callers.
 */
public interface SocialService {

    /**
     * Body: {"mobile":{"countryCode","phoneNumber"},"rememberMe":false,"password"}.
     */
    @POST("userservices/api/authenticate/mobile")
    Single<Response<GoSellUser>> loginByPhone(@Body RequestBody body);

    /**
     * Body: {"email","password","rememberMe"}. An account not activated yet answers 403
     * "error.user.notActivated" with the user in "params".
     */
    @POST("userservices/api/authenticate/email")
    Single<Response<GoSellUser>> loginByEmail(@Body RequestBody body);

    /**
     * Body: {"provider","userId","accessToken","goSellShopName","goSellShopUrl"}; signs in, creating
     * the account on the first login.
     */
    @POST("userservices/api/authenticate/social")
    Single<Response<GoSellUser>> loginBySocial(@Body RequestBody body);

    /**
     * Sign-up. Body: {"displayName","mobile":{"countryCode","phoneNumber"},"password","langKey"};
     * answers 201 with the user, who activates with the code sent by SMS.
     */
    @POST("userservices/api/register/mobile")
    Single<Response<GoSellUser>> registerByPhone(@Body RequestBody body);

    /**
     * Sign-up. Body: {"displayName","email","password","langKey"}; answers 201 with the user, who
     * activates with the code sent by email.
     */
    @POST("userservices/api/register/email")
    Single<Response<GoSellUser>> registerByEmail(@Body RequestBody body);

    /**
     * code is the activation code sent by SMS or email at sign-up. userId is the id of the user
     * the register call returned.
     */
    @POST("userservices/api/users/{userId}/activate")
    Single<Response<GoSellUser>> requestActivate(@Path("userId") long userId, @Query("code") String code);

    /**
     * Sends a new activation code to the same phone or email and answers with the user.
     */
    @POST("userservices/api/users/{userId}/resend-activation-code")
    Single<Response<GoSellUser>> requestResendCode(@Path("userId") long userId);

    /**
     * Body: {"email"} plus, from the reset screen, "goSellShopName" and "goSellShopUrl". The
     * server sends the reset code to that address.
     */
    @POST("userservices/api/account/reset-password/init/email")
    Single<Response<String>> requestForgotPasswordWithEmailAccount(@Body RequestBody body);

    /**
     * Body: {"countryCode","phoneNumber"} plus, from the reset screen, "goSellShopName" and
     * "goSellShopUrl". The server sends the reset code by SMS.
     */
    @POST("userservices/api/account/reset-password/init/mobile")
    Single<Response<String>> requestForgotPasswordWithPhoneAccount(@Body RequestBody body);

    /**
     * Body: {"key","newPassword","goSellShopName","goSellShopUrl"}. A reused password answers 409
     * with "error.user.password.sameLast"; success signs the user in.
     */
    @POST("userservices/api/account/reset-password/finish")
    Single<Response<GoSellUser>> finishResetPassword(@Body RequestBody body);
}
