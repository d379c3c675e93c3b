/*
 * Fetches any absolute URL with a caller-supplied Cookie header and returns the raw, unparsed
 * response body.
 */
package com.valvilio.room.services.api;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Url;

public interface GeneralApi {

    @GET
    Call<ResponseBody> fetchUrl(@Url final String url,
                                @Header("Cookie") final String cookies);

}
