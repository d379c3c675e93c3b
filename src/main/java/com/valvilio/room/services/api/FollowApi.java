/*
 * Declares follow and unfollow requests keyed by a user_id form field, each both as an RxJava
 * Observable and as a Retrofit Call on the same endpoint.
 */
package com.valvilio.room.services.api;

import io.reactivex.Observable;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.HTTP;
import retrofit2.http.POST;

public interface FollowApi {

    @FormUrlEncoded
    @POST("follow/user")
    Observable<ApiResponse> followUserObservable(@Field("user_id") final Long userId);

    @FormUrlEncoded
    @POST("follow/user")
    Call<ApiResponse> followUser(@Field("user_id") final Long userId);

    @FormUrlEncoded
    @HTTP(method = "DELETE", path = "follow/user", hasBody = true)
    Observable<ApiResponse> unfollowUserObservable(final @Field("user_id") Long userId);

    @FormUrlEncoded
    @HTTP(method = "DELETE", path = "follow/user", hasBody = true)
    Call<ApiResponse> unfollowUser(final @Field("user_id") Long userId);

    /**
     * The follow request again, typed for callers that read the response body as ApiResponse<Object>.
     */
    @FormUrlEncoded
    @POST("follow/user")
    Observable<ApiResponse<Object>> postRxFollowUser(@Field("user_id") final Long userId);

}
