package unnamed

import com.valvilio.room.legacy.services.api.ApiResponse
import com.valvilio.room.model.CollectModel
import com.valvilio.room.model.CollectionModel
import com.valvilio.room.model.CommentModel
import com.valvilio.room.model.RecommendItemModel
import io.reactivex.Single
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * The gateway's collect endpoints. The detail screen's reads suspend; getCollect is the Single form of
 * the same detail request.
 */
interface CollectApi2 {
    @GET("{collect_id}")
    suspend fun getCollectDetail(@Path("collect_id") collectId: Long): ApiResponse<CollectModel>

    @GET("{collect_id}")
    fun getCollect(@Path("collect_id") collectId: Long): Single<ApiResponse<CollectModel>>

    @DELETE("{collect_id}")
    suspend fun deleteCollect(@Path("collect_id") collectId: Long): ApiResponse<Any>

    // One page of all collects; the maintenance check reads only its status.
    @GET("collect")
    suspend fun getCollectAll(@Query("page") page: Int): ApiResponse<List<CollectModel>>

    /**
     * Pages by limit and offset.
     */
    @GET("{collect_id}/comments")
    suspend fun getCollectComments(
        @Path("collect_id") collectId: Long,
        @Query("limit") limit: Int,
        @Query("offset") offset: Int
    ): ApiResponse<List<CommentModel>>

    /**
     * type 2 asks for the collections and the coordinates that hold the collect.
     */
    @GET("{collect_id}/collections")
    suspend fun getCollectionList(
        @Path("collect_id") collectId: Long,
        @Query("type") type: Int
    ): ApiResponse<List<CollectionModel>>

    // The items similar to the collect's item; meta carries the sid and rtg the tracker logs.
    @GET("{collect_id}/similar_items")
    suspend fun getCollectAuthor(@Path("collect_id") collectId: Long): ApiResponse<List<RecommendItemModel>>

    // The other collects recommended under the collect; meta carries sid and rtg.
    @GET("{collect_id}/recommend_items")
    suspend fun getRecommendedItems(@Path("collect_id") collectId: Long): ApiResponse<List<CollectModel>>

    // The same list from the newer recommender, asked for with api_version 2.
    @GET("{collect_id}/recommend_items")
    suspend fun getRecommendedItemsV2(
        @Path("collect_id") collectId: Long,
        @Query("api_version") apiVersion: Int = 2
    ): ApiResponse<List<CollectModel>>

    @GET("{collect_id}/share_url")
    suspend fun getCollectShareUrl(@Path("collect_id") collectId: Long): ApiResponse<String>
}
