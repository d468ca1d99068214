/*
 * Declares the server's endpoints for Retrofit's RestAdapter. Each method returns void and
 * delivers its result through the Callback argument, so every call is asynchronous.
 */
package com.lorbefen.ShareYourFaith.okhttp;

import com.lorbefen.ShareYourFaith.models.OrganisationDetail;
import com.lorbefen.ShareYourFaith.models.OrganisationList;
import com.lorbefen.ShareYourFaith.models.VideoList;

import retrofit.Callback;
import retrofit.http.GET;
import retrofit.http.Path;

/**
 * The REST server's calls. Each answers on the main thread through its callback.
 */
public interface ApiService {
    @GET("/api/organisations")
    void getOrganisationList(Callback<OrganisationList> callback);

    @GET("/api/organisations/{id}")
    void getOrganisationListDetails(@Path("id") int id, Callback<OrganisationDetail> callback);

    @GET("/api/videos")
    void getVideoList(Callback<VideoList> callback);
}
