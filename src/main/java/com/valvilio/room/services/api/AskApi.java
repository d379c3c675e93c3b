package com.valvilio.room.services.api;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Sends the feedback and inquiry form. Like its sibling APIs on the main REST base, the path is
 * the resource's name.
 */
public interface AskApi {

    /**
     * A null field is omitted from the form.
     */
    @FormUrlEncoded
    @POST("ask")
    Observable<ApiResponse> postInquiry(@Field("name") final String name,
                                        @Field("email") final String email,
                                        @Field("category") final String category,
                                        @Field("note") final String note);
}
