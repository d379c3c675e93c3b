/*
 * Pages collect and user rankings with offset and limit as Retrofit Calls that the caller must
 * execute or enqueue. A null offset or limit is omitted from the query.
 */
package com.valvilio.room.services.api;

import com.valvilio.room.model.CollectModel;
import com.valvilio.room.model.UserModel;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface RankingApi {

    @GET("ranking/collect")
    Call<ApiResponse<List<CollectModel>>> getCollectRanking(@Query("offset") Integer offset,
                                                            @Query("limit") Integer limit);
    /**
     * The item ranking within one genre (a level-1 genre id; null for all); offset and limit page
     * through it.
     */
    @GET("ranking/collect")
    Call<ApiResponse<List<CollectModel>>> fetchRankings(@Query("category_lv1_id") Long genreId,
                                                        @Query("offset") Integer offset,
                                                        @Query("limit") Integer limit);

    /**
     * The user ranking takes the same offset and limit paging but yields UserModel entries instead
     * of CollectModel.
     */
    @GET("ranking/user")
    Call<ApiResponse<List<UserModel>>> getUserRanking(@Query("offset") Integer offset,
                                                      @Query("limit") Integer limit);
}
