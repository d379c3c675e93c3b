package unnamed

import com.valvilio.room.legacy.services.api.ApiResponse
import com.valvilio.room.model.CollectModel
import com.valvilio.room.model.CollectionModel
import io.reactivex.Single
import retrofit2.http.DELETE
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.Call

interface CollectionApi {

    /**
     * Returns a collection set whose id matches the given one.
     */
    @GET("{collection_id}")
    fun getCollection(
        @Path("collection_id") collectionId: Long
    ): Call<ApiResponse<CollectionModel>>

    /**
     * Same GET as getCollection, returned as a Single instead of a Call.
     */
    @GET("{collection_id}")
    fun getCollectionSingle(
        @Path("collection_id") collectionId: Long
    ): Single<ApiResponse<CollectionModel>>

    /**
     * Returns a list of collection sets based on given parameters.
     */
    @GET("collection")
    suspend fun fetchCollections(
        @Query("category_id") categoryId: Long?,
        @Query("types") type: Int,
        @Query("after_id") afterId: Long?,
        @Query("limit") limit: Int,
        @Query("exclude_categories") excludeCategories: String?
    ): ApiResponse<List<CollectionModel>>

    /**
     * Returns a list of Collects based on a collection id
     */
    @GET("{collection_id}/collects")
    fun getCollectionCollects(
        @Path("collection_id") collectionId: Long,
        @Query("after_id") afterId: Long?
    ): Single<ApiResponse<List<CollectModel>>>

    /**
     * Create a collect set
     */
    @FormUrlEncoded
    @POST("collection")
    fun createCollection(
        @Field("name") name: String?,
        @Field("about") about: String?,
        @Field("category_id") categoryId: Long?,
        @Field("img_icon") imageIconId: Long?,
        @Field("collects") collectId: String?
    ): Call<ApiResponse<CollectionModel>>

    /**
     * Update the given collect set
     */
    @FormUrlEncoded
    @PUT("{collection_id}")
    fun updateCollection(
        @Path("collection_id") collectionId: Long,
        @Field("name") name: String?,
        @Field("about") about: String?,
        @Field("category_id") categoryId: Long?,
        @Field("img_icon") imgIconId: Long?,
        @Field("added_collects") addedCollects: String?,
        @Field("omitted_collects") omittedCollects: String?
    ): Call<ApiResponse<CollectionModel>>

    /**
     * Add a collect to a collect set
     */
    @FormUrlEncoded
    @POST("{collection_id}/collect")
    fun addCollect(
        @Path("collection_id") collectionId: Long,
        @Field("collect_id") collectId: Long
    ): Single<ApiResponse<String>>

    /**
     * Delete a collect set
     */
    @DELETE("{collection_id}")
    fun deleteCollection(
        @Path("collection_id") collectionId: Long
    ): Call<ApiResponse<String>>

    /**
     * Returns a list of pickup collection sets based on given parameters.
     */
    @GET("collection/pickup")
    suspend fun fetchPickupCollections(
        @Query("category_id") categoryId: Long?,
        @Query("after_id") afterId: Long?
    ): ApiResponse<List<CollectionModel>>
}
