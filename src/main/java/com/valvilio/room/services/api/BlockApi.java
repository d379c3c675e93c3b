/*
 * Retrofit endpoints to list, add and remove blocked users; removal comes in Observable and Call
 * forms against the same DELETE request.
 */
package com.valvilio.room.services.api;

import com.valvilio.room.model.UserModel;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface BlockApi
{
    /**
     * after_id pages the list; a null Long leaves the query parameter out.
     */
    @GET("block/block_list")
    Observable<ApiResponse<List<UserModel>>> getBlockList(@Query("after_id") Long blockId);

    @FormUrlEncoded
    @POST("block")
    Observable<ApiResponse<String>> addBlock(@Field("object_id") Long objectId);

    @FormUrlEncoded
    @HTTP(method = "DELETE", path = "block", hasBody = true)
    Observable<ApiResponse<String>> removeBlockAsync(@Field("object_id") Long objectId);

    @FormUrlEncoded
    @HTTP(method = "DELETE", path = "block", hasBody = true)
    Call<ApiResponse<String>> removeBlock(@Field("object_id") Long objectId);
}
