package unnamed

import com.valvilio.room.legacy.services.api.ApiResponse
import com.valvilio.room.model.CollectModel
import com.valvilio.room.model.CollectionModel
import com.valvilio.room.model.IchibaCategoryModel
import com.valvilio.room.model.ROYCampaignInfoModel
import com.valvilio.room.model.coordinate.CoordinateModel
import io.reactivex.Single

/**
 * Remote access to collects, collections and coords. The older calls return Single and the newer
 * ones suspend. The paging calls take the last id or key already received. getUserCollects by
 * default filters out deleted items and does not restrict results to original photos.
 */
interface CollectApi {

    /**
     * Gets collects.
     *
     * @param userId The user ID.
     * @param afterId The ID to continue paging after.
     * @return Collects.
     */
    fun getCollects(userId: Long?, afterId: Long?): Single<List<CollectModel>>

    /**
     * Gets a collect.
     *
     * @param id The collect ID.
     * @return The collect.
     */
    fun getCollect(id: Long): Single<CollectModel>

    /**
     * Gets coords
     *
     * @param userId The user ID.
     * @param afterKey The key to continue paging after.
     * @return A collection of coords.
     */
    fun getCoords(userId: Long?, afterKey: String?): Single<ApiResponse<List<CoordinateModel>>>

    /**
     * Gets coords with status
     *
     * @param userId The user ID.
     * @param status Searching status.
     * @param afterKey The key to continue paging after.
     * @return A collection of coords.
     */
    fun getCoordsByStatus(
        userId: Long?,
        status: String?,
        afterKey: String?
    ): Single<ApiResponse<List<CoordinateModel>>>

    /**
     * Gets the collects a user liked.
     *
     * @param userId The user ID.
     * @param afterId The ID to continue paging after.
     * @return Collects.
     */
    fun getLikedCollects(userId: Long?, afterId: Long?): Single<List<CollectModel>>

    /**
     * Gets the coords a user liked.
     *
     * @param userId The user ID.
     * @param afterKey The key to continue paging after.
     * @return A collection of coords.
     */
    fun getLikedCoordinates(userId: Long?, afterKey: String?): Single<ApiResponse<List<CoordinateModel>>>

    /**
     * Gets the collections a user liked.
     *
     * @param userId The user ID.
     * @param afterId The ID to continue paging after.
     * @param types The types of collections to get.
     * @return A collection of collections.
     */
    fun getLikedCollections(userId: Long?, afterId: Long?, types: Int): Single<List<CollectionModel>>

    /**
     * Follows a user.
     */
    suspend fun followUser(userId: Long): ApiResponse<Any?>

    /**
     * Gets a paged collection of collects
     *
     * @param userId The user ID.
     * @param afterId The ID to continue paging after.
     * @param filterCategoryLvl1Id The level 1 category ID to filter by.
     * @param collectionId The collection ID to filter by.
     * @param isOriginal The original flag to filter by.
     * @return A collection of collects.
     */
    fun getPagedCollects(
        userId: Long?,
        afterId: Long?,
        filterCategoryLvl1Id: Long?,
        collectionId: Long?,
        isOriginal: Boolean?
    ): Single<List<CollectModel>>

    /**
     * Gets a page of the user's collects.
     */
    suspend fun getUserCollects(
        userId: Long?,
        afterId: Long? = null,
        filterCategoryLvl1Id: Long? = null,
        collectionId: Long? = null,
        isOriginalPhoto: Boolean = false,
        isFilterOutDeletedItems: Boolean = true
    ): Resource<CollectData>

    /**
     * Gets a paged collection of collections.
     *
     * @param userId The user ID.
     * @param afterId The ID to continue paging after.
     * @param types The types of collections to get.
     * @return A collection of collections.
     */
    fun getPagedCollections(
        userId: Long?,
        afterId: Long?,
        types: Int
    ): Single<List<CollectionModel>>

    /**
     * Gets collections.
     *
     * @param userId The user ID.
     * @param afterId The ID to continue paging after.
     * @param types The types of collections to get.
     * @return A collection of collections.
     */
    fun getUserCollections(
        userId: Long?,
        afterId: Long?,
        types: Int
    ): Single<List<CollectionModel>>

    /**
     * Gets ichiba categories
     *
     * @param userId User's ID
     * @return the list of available categories for room collect
     */
    fun getIchibaCategories(
        userId: Long
    ): Single<MutableList<IchibaCategoryModel>>

    /**
     * The response body is untyped, so callers can only rely on its status, not on its content.
     */
    suspend fun deleteCollect(id: Long): ApiResponse<Any>

    /**
     * Returns the model directly instead of a wrapped response, so any failure has to surface as
     * an exception from this suspend call.
     */
    suspend fun getCampaignInfo(id: Long): ROYCampaignInfoModel

    /**
     * Resolves a user name to its numeric id, which the Single emits once.
     */
    fun getUserIdByName(userName: String): Single<Long>

    /**
     * Gets one page of all collects. The maintenance screen reads only the response status, to
     * see whether the service is back.
     */
    suspend fun getCollectAll(page: Int): ApiResponse<List<CollectModel>>
}
