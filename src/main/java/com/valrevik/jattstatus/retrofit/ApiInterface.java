/*
 * Retrofit turns each method into a GET relative to the client's base URL: one returns an AdConfig
 * and the other a MoreAppsResponse.
 */
package com.valrevik.jattstatus.retrofit;

import com.valrevik.jattstatus.model.AdConfig;
import com.valrevik.jattstatus.model.MoreAppsResponse;

import retrofit2.Call;
import retrofit2.http.GET;

/**
 * The calls to the app's server.
 */
public interface ApiInterface
{
    @GET("app_config")
    Call<AdConfig> getAppConfig();

    @GET("more_apps")
    Call<MoreAppsResponse> getMoreApps();
}
