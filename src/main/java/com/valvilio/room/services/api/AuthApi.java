/*
 * Retrofit endpoints for auth: rinfo is fetched as an Observable, while logging in or starting
 * signup with a rae_token are Calls the caller runs.
 */
package com.valvilio.room.services.api;

import com.valvilio.room.model.AuthModel;
import com.valvilio.room.model.AuthStartSignupModel;
import com.valvilio.room.model.RInfoModel;

import io.reactivex.Observable;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;

public interface AuthApi
{
    @GET("auth/rinfo")
    Observable<ApiResponse<RInfoModel>> getRInfo();

    /**
     * Form-encoded POST; the token goes in the body field rae_token.
     */
    @FormUrlEncoded
    @POST("auth/loginWithRaeToken")
    Call<ApiResponse<AuthModel>> loginWithRaeToken(@Field("rae_token") String token);

    @FormUrlEncoded
    @POST("auth/startSignupWithRaeToken")
    Call<ApiResponse<AuthStartSignupModel>> startSignupWithRaeToken(@Field("rae_token") String token);
}
