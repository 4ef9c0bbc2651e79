package com.renrato.gosell.rest;

import android.text.TextUtils;

import com.google.gson.GsonBuilder;
import com.renrato.gosell.GoSellApplication;
import com.renrato.gosell.R;
import com.renrato.gosell.rest.authenticator.TokenAuthenticator;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the one OkHttp client and Retrofit instance all services share. Every request carries
 * "Platform: ANDROID" and, when a user is signed in, "Authorization: Bearer <access token>".
 */
public class ServiceGenerator {

    /**
     * Set only inside getRetrofit. Until the first service is created it is null, and
     * cancelAllRequests does nothing.
     */
    private static OkHttpClient okHttpClient;
    private static Retrofit retrofit;

    private static synchronized Retrofit getRetrofit() {
        if (retrofit == null) {
            okHttpClient = new OkHttpClient.Builder()
                    .addInterceptor(chain -> {
                        // header replaces any header of the same name that the endpoint already
                        // set.
                        Request.Builder builder = chain.request().newBuilder().header("Platform", "ANDROID");
                        // The token is read for each request, so a refreshed token is used without
                        // rebuilding the client.
                        String token = TokenAuthenticator.getInstance().getAccessToken();
                        if (!TextUtils.isEmpty(token)) {
                            builder.header("Authorization", "Bearer " + token);
                        }
                        return chain.proceed(builder.build());
                    })
                    .authenticator(TokenAuthenticator.getInstance())
                    .build();
            // Lenient, so String endpoints also accept a bare, unquoted text body.
            retrofit = new Retrofit.Builder()
                    .baseUrl(GoSellApplication.getInstance().getString(R.string.gosell_api_base_url))
                    .client(okHttpClient)
                    .addConverterFactory(GsonConverterFactory.create(new GsonBuilder().setLenient().create()))
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();
        }
        return retrofit;
    }

    public static <S> S createService(Class<S> serviceClass) {
        // Retrofit.create makes a new proxy on each call. GoSellApi keeps one per service.
        return getRetrofit().create(serviceClass);
    }

    /**
     * Cancels every queued and running call; their Singles fail with an IOException.
     */
    public static synchronized void cancelAllRequests() {
        if (okHttpClient != null) {
            // Cancels calls on the shared client only. Services created later still use it.
            okHttpClient.dispatcher().cancelAll();
        }
    }
}
