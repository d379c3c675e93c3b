/*
 * Retrofit interface with a single validation endpoint.
 */
package com.valvilio.room.services.api;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface ValidationApi {

    /**
     * Both values are sent as query strings, and the response body stays untyped.
     */
    @GET("validation/check")
    Observable<ApiResponse> checkValidation(@Query("check_type") String check_type,
                                            @Query("check_value") String check_value);
}
