/*
 * Declares Retrofit endpoints for app-wide needs: per-store Facebook retargeting config, media
 * upload, forced-update config, catalog terms and countries, user language and location, chat
 * device token registration and removal, and user action tracking. All but uploadFiles return a
 * Single of the full Response. uploadFiles returns a Call that the caller must execute or enqueue.
 */
package com.renrato.gosell.rest.services;

import com.renrato.gosell.rest.upload.ImageUploadResponse;
import com.renrato.gosell.shared.model.TrackingUserActionModel;
import com.renrato.gosell.shared.model.TrackingUserActionResponse;
import com.renrato.gosell.ui.general.model.ConfigModel;
import com.renrato.gosell.ui.general.model.CountryResponseModel;
import com.renrato.gosell.ui.general.model.FbRetargetingConfigModel;
import com.renrato.gosell.ui.general.model.TermModel;
import com.renrato.gosell.ui.modules.tabs.home.model.Receiver;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface GeneralService {
    @GET("/facebookservices/api/shop-pixels/mobile-check-app/{storeId}")
    Single<Response<FbRetargetingConfigModel>> getFbRetargetingConfiguration(@Path("storeId") long storeId);

    /**
     * Each image is sent as one multipart part, and the domain query travels in the URL alongside
     * them.
     */
    @Multipart
    @POST("mediaservices/api/uploads")
    Call<ArrayList<ImageUploadResponse>> uploadFiles(@Part MultipartBody.Part[] images, @Query("domain") String domain);

    @GET("/mainservice/api/force/mobile")
    Single<Response<ConfigModel>> checkForceUpdate();

    /**
     * Paths without a leading slash are resolved relative to the base URL's path. Those that start
     * with a slash replace that path from the host root.
     */
    @GET("catalogservices/api/terms?level=0")
    Single<Response<List<TermModel>>> getTerms();

    /**
     * Uses the same path as the overload above, adds a taxonomy filter, and returns the raw body
     * as a String.
     */
    @GET("catalogservices/api/terms?level=0")
    Single<Response<String>> getTerms(@Query("taxonomy") String taxonomy);

    @PUT("api/users/updateUserLang")
    Single<Response<String>> updateUserLang(@Query("langKey") String langKey);

    @PUT("api/users/updateUserLocation")
    Single<Response<String>> updateUserLocation(@Query("locationCode") String locationCode);

    @GET("catalogservices/api/countries/getActiveCountries")
    Single<Response<ArrayList<CountryResponseModel>>> getAllCountries();

    @POST("/messageservices/api/chat-users/node/{user_id}/gosell")
    Single<Response<List<Receiver>>> registerDeviceToken(@Path("user_id") long userId, @Body RequestBody body);

    /**
     * Removes one device token for the user, passed as a query parameter.
     */
    @DELETE("/messageservices/api/chat-users/{user_id}/device")
    Single<Response<String>> logoutDeviceToken(@Path("user_id") long userId, @Query("token") String token);

    @POST("/userservices/api/tracking-user")
    Single<Response<TrackingUserActionResponse>> trackingUserAction(@Body TrackingUserActionModel model);
}
