/*
 * Declares Retrofit endpoints for the points-redemption flow: redeemable items, creating and
 * confirming redeem orders, redeem history, and reading or earning the user's points. Each returns
 * a Single of the full Response so callers can check the HTTP status.
 */
package com.renrato.gosell.rest.services;

import com.renrato.gosell.ui.modules.tabs.cart.checkout.model.CheckoutResponseModel;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.model.ConfirmOrderCompletedResponseModel;
import com.renrato.gosell.ui.modules.tabs.home.model.GSProductModel;
import com.renrato.gosell.ui.modules.tabs.home.model.OrderHistoryModel;

import io.reactivex.Single;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface BeecoinService {

    /**
     * The page query is appended after the fixed size=20, so pages are requested in steps of 20
     * items.
     */
    @GET("/itemservice/api/redeem-items?size=20")
    Single<Response<List<GSProductModel>>> getListRedeemItem(@Query("page") int page);

    @POST("/orderservices2/api/bc-orders/redeem")
    Single<Response<CheckoutResponseModel>> createOrder(@Body RequestBody requestBody);

    @POST("/orderservices2/api/bc-orders/confirm-points")
    Single<Response<ConfirmOrderCompletedResponseModel>> confirmOrder(@Body RequestBody requestBody);

    @GET("/orderservices2/api/my/bc-orders/redeems?size=20")
    Single<Response<List<OrderHistoryModel>>> getListRedeemHistory(@Query("page") int page);

    /**
     * These point endpoints return the raw body as a String rather than a mapped model.
     */
    @GET("/userservices/api/points/me")
    Single<Response<String>> getMyPoint();

    @POST("/userservices/api/points/earn/spinner")
    Single<Response<String>> updateUserPoints(@Body RequestBody requestBody);

    @GET("/userservices/api/verify-user-played-per-day")
    Single<Response<String>> verifyUserPlayedPerDay();
}
