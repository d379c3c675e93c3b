/*
 * Retrofit endpoints for Ichiba categories: a list paged by level, offset and limit, and one
 * category by ID.
 */
package com.valvilio.room.services.api;

import com.valvilio.room.model.IchibaCategoryModel;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface CategoryApi
{
    @GET("category")
    Call<ApiResponse<List<IchibaCategoryModel>>> getCategories(@Query("level") int level, @Query("offset") int offset, @Query("limit") int limit);

    /**
     * The path is the bare ID, resolved against the service's base URL.
     */
    @GET("{category_id}")
    Call<ApiResponse<IchibaCategoryModel>> getCategory(@Path("category_id") Long categoryId);
}
