package com.valvilio.room.services.api;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Inquiries and feedback sent from the app's feedback form. A refused inquiry comes back as an
 * HTTP error whose body ApiError reads (msg_code R139: the inquiry is closed, R145: a duplicate).
 */
public interface AskApi {

    @FormUrlEncoded
    @POST("inquiry")
    Observable<ApiResponse> postInquiry(@Field("name") final String name,
                                        @Field("email") final String email,
                                        @Field("category") final String category,
                                        @Field("note") final String note);

}
