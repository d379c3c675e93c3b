package unnamed

import com.valvilio.room.legacy.services.api.ApiResponse
import com.valvilio.room.model.CollectModel
import com.valvilio.room.model.CollectionModel
import com.valvilio.room.model.IchibaCategoryModel
import com.valvilio.room.model.UserModel
import com.valvilio.room.model.coordinate.CoordinateModel
import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * The older user endpoints, read as Single: a user's collects, collections, coordinates, likes and
 * genres. Lists of collects and collections page by after_id, coordinates by after_key; Retrofit
 * leaves a null query value out.
 */
interface UserApi3 {
    @GET("{user_id}/category")
    fun getIchibaCategories(@Path("user_id") userId: Long): Single<ApiResponse<MutableList<IchibaCategoryModel>>>

    // A null status asks for the coordinates of every status.
    @GET("{user_id}/coordinates")
    fun getCoordinates(
        @Path("user_id") userId: Long,
        @Query("status") status: String?,
        @Query("after_key") afterKey: String?,
        @Query("api_version") apiVersion: Int
    ): Single<ApiResponse<List<CoordinateModel>>>

    @GET("{user_id}/likes_coordinates")
    fun getLikedCoordinates(
        @Path("user_id") userId: Long,
        @Query("after_key") afterKey: String?,
        @Query("api_version") apiVersion: Int
    ): Single<ApiResponse<List<CoordinateModel>>>

    @GET("{user_id}/collections")
    fun getCollections(
        @Path("user_id") userId: Long,
        @Query("after_id") afterId: Long?,
        @Query("types") types: Int
    ): Single<ApiResponse<List<CollectionModel>>>

    // The same request as getCollections, for the paged lists.
    @GET("{user_id}/collections")
    fun getCollectionsPage(
        @Path("user_id") userId: Long,
        @Query("after_id") afterId: Long?,
        @Query("types") types: Int
    ): Single<ApiResponse<List<CollectionModel>>>

    @GET("{user_id}/likes_collections")
    fun getLikedCollections(
        @Path("user_id") userId: Long,
        @Query("after_id") afterId: Long?,
        @Query("types") types: Int
    ): Single<ApiResponse<List<CollectionModel>>>

    @GET("{user_id}/collects")
    fun getCollects(
        @Path("user_id") userId: Long,
        @Query("after_id") afterId: Long?
    ): Single<ApiResponse<List<CollectModel>>>

    /**
     * original_photo is always sent (1 or 0); a null genre or collection filter is left out.
     */
    @GET("{user_id}/collects")
    fun getCollectsByFilter(
        @Path("user_id") userId: Long,
        @Query("original_photo") originalPhoto: Int,
        @Query("after_id") afterId: Long?,
        @Query("category_lv1_id") filterCategoryLvl1Id: Long?,
        @Query("is_in_collection_id") collectionId: Long?,
        @Query("api_version") apiVersion: Int
    ): Single<ApiResponse<List<CollectModel>>>

    @GET("{user_id}/likes_collect")
    fun getLikedCollects(
        @Path("user_id") userId: Long,
        @Query("after_id") afterId: Long?
    ): Single<ApiResponse<List<CollectModel>>>

    @GET("user/gid")
    fun getUserByName(@Query("username") userName: String): Single<ApiResponse<UserModel>>
}
