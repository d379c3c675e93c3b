package com.valvilio.room.services.api;

import com.valvilio.room.model.RoomCategoryModel;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;

public interface InterestApi {

    /**
     * Call and Observable variants build the same GET request.
     */
    @GET("interest")
    Call<ApiResponse<List<RoomCategoryModel>>> getInterests();

    @GET("interest")
    Observable<ApiResponse<List<RoomCategoryModel>>> getInterestsObservable();

    /**
     * interests is one form field, so several interests must already be encoded in a single
     * string. The trailing slash is part of the path.
     */
    @FormUrlEncoded
    @POST("interest/user/")
    Call<ApiResponse<List<String>>> setUserInterests(@Field("interests") String interests);

    @FormUrlEncoded
    @POST("interest/user/")
    Observable<ApiResponse<List<String>>> setUserInterestsObservable(@Field("interests") String interests);

    /**
     * Unlike the POST variants, this PUT replies with full category models rather than strings.
     */
    // Saves the interests and follows the users the server suggests for them (the interests screen's auto-follow).
    @FormUrlEncoded
    @POST("interest/user/auto_follow")
    Observable<ApiResponse<List<String>>> updateInterestsAndAutoFollow(@Field("interests") String interests);

    @FormUrlEncoded
    @PUT("interest/user_interests")
    Observable<ApiResponse<List<RoomCategoryModel>>> updateUserInterests(@Field("interests") String interests);

}
