/*
 * Declares Retrofit endpoints for live streams: a paged list, and a single stream looked up by its
 * string id. Both return a Single of the full Response.
 */
package com.renrato.gosell.rest.services;

import com.renrato.gosell.ui.modules.live.model.LiveStreamInfoModel;

import io.reactivex.Single;

import java.util.List;

import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface LiveStreamService {

    @GET("/livestreamservices/api/user-or-guest/livestream-infos")
    Single<Response<List<LiveStreamInfoModel>>> getListLiveStreamInfo(@Query("page") int page);

    @GET("/livestreamservices/api/user-or-guest/livestream-infos/{id}")
    Single<Response<LiveStreamInfoModel>> getLiveStreamInfo(@Path("id") String id);
}
