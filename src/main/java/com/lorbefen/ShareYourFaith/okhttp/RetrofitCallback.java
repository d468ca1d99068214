package com.lorbefen.ShareYourFaith.okhttp;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * A Retrofit callback that hands the result with the HTTP status, and a failure as a RestError.
 */
public abstract class RetrofitCallback<T> implements Callback<T> {

    public abstract void success(T result, RestError restError, int statusCode);

    public abstract void failure(RestError restError);

    @Override
    public void success(T result, Response response) {
        // restError is always null on success.
        success(result, null, response.getStatus());
    }

    @Override
    public void failure(RetrofitError error) {
        Response response = error.getResponse();
        // A network failure with no response reaches failure with status code 0.
        failure(new RestError(error.getMessage(), response == null ? 0 : response.getStatus()));
    }
}
