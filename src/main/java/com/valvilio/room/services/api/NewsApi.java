/*
 * Fetches news for an api_version that is always sent, and marks news read by sending its uuid in
 * a form field named news.
 */
package com.valvilio.room.services.api;

import com.valvilio.room.model.NewsModel;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.PUT;
import retrofit2.http.Query;

public interface NewsApi {

    @GET("news")
    Observable<ApiResponse<List<NewsModel>>> getNews(@Query("api_version") final int version);

    @FormUrlEncoded
    @PUT("news/read")
    Observable<ApiResponse<Object>> markNewsRead(@Field("news") final String uuid);

}
