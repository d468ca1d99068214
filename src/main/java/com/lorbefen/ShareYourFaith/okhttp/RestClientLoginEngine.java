/*
 * Builds the Retrofit API from the base URL resource and publishes itself as a static instance for
 * the screens to reach.
 */
package com.lorbefen.ShareYourFaith.okhttp;

import android.content.Context;

import com.lorbefen.ShareYourFaith.R;

import retrofit.RestAdapter;

/**
 * The REST client, made once by SYFApp; its base URL is the api_base_url setting.
 */
public class RestClientLoginEngine {
    private static RestClientLoginEngine instance;
    private final ApiService apiService;

    public RestClientLoginEngine(Context context) {
        RestAdapter restAdapter = new RestAdapter.Builder()
                .setEndpoint(context.getString(R.string.api_base_url))
                .build();
        apiService = restAdapter.create(ApiService.class);
        // Each construction replaces the static instance. Before the first one, getInstance
        // returns null.
        instance = this;
    }

    public static RestClientLoginEngine getInstance() {
        return instance;
    }

    public ApiService getApiService() {
        return apiService;
    }
}
