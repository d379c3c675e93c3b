package com.valvilio.room.services.api;

import com.valvilio.room.model.CollectModel;
import com.valvilio.room.model.UserModel;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Define a subset of suggest APIs which are needed by this application.
 */
public interface SuggestApi {
    /**
     * These return Call rather than Observable, so the caller must execute or enqueue them. A null
     * limit or offset is left out of the query.
     */
    @GET("suggest/user")
    Call<ApiResponse<List<UserModel>>> getUserSuggestions(@Query("limit") Integer limit,
                                                          @Query("offset") Integer offset);

    /**
     * The recommended collects of the home feed, PAGE_SIZE at a time from offset; meta carries
     * the recommendation ids (sid, rtg) the tracking sends back.
     */
    @GET("suggest/collect")
    Call<ApiResponse<List<CollectModel>>> getCollectList(@Query("offset") Integer offset);

    @GET("suggest/officialUser")
    Call<ApiResponse<List<UserModel>>> getOfficialUserSuggestions(@Query("limit") Integer limit);

    /**
     * The official users page by page: page is the page number, limit the users per page.
     */
    @GET("suggest/officialUser")
    Call<ApiResponse<List<UserModel>>> fetchSuggestedUsers(@Query("page") Integer page,
                                                           @Query("limit") Integer limit);
}
