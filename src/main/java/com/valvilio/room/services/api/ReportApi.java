/*
 * Reports an object by id with a numeric reason and a free-text note, all sent as form fields;
 * null values are left out.
 */
package com.valvilio.room.services.api;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface ReportApi {

    @FormUrlEncoded
    @POST("report")
    Observable<ApiResponse> reportObject(@Field("object_id") final Long objectId,
                                         @Field("reason") final Integer reason,
                                         @Field("note") final String note);

}
