/*
 * Retrofit GET whose complete URL is passed on each call, returning the raw response body without
 * any converter.
 */
package com.calteto.syrifen_kernel.rest.requests;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Url;

public interface UtilsApiService {

    @GET
    Call<ResponseBody> getPls(@Url String url);

}
