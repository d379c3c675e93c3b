/*
 * Implements CollectApi by forwarding each call to one of the injected API clients. The Rx methods
 * unwrap ApiResponse to its data where the return type asks for it, then call applySchedulers.
 * Every Rx method that takes a userId rejects zero, and null where the parameter is nullable, with
 * a Single that fails with "not found", and never reaches the API. The suspend methods return the
 * client's result directly, except getUserCollects, which wraps success or exception in a
 * Resource, and getCampaignInfo, which returns only the data.
 */
package unnamed

import com.valvilio.room.legacy.services.api.ApiResponse
import com.valvilio.room.model.CollectModel
import com.valvilio.room.model.CollectionModel
import com.valvilio.room.model.IchibaCategoryModel
import com.valvilio.room.model.ROYCampaignInfoModel
import com.valvilio.room.model.UserModel
import com.valvilio.room.model.coordinate.CoordinateModel
import io.reactivex.Single

/**
 * The non-suspend methods return Single values built from the API calls; the suspend ones call the
 * API directly and return its result.
 */
internal class CollectRepositoryImpl(
    private val legacyUserApi: UserApi3,
    private val userApi: UserApi2,
    private val likeApi: LikeApi,
    private val followApi: FollowApi,
    private val collectApi: CollectApi2,
    private val coordinateApi: CoordinateApi2,
    private val campaignApi: RoyVoteStatusApi,
) : CollectApi {

    /**
     * Emits the response's data, not the wrapper; an error from collectApi passes through map
     * unchanged.
     */
    override fun getCollect(id: Long): Single<CollectModel> {
        return collectApi.getCollect(id)
            .map { response: ApiResponse<CollectModel> ->

                response.data
            }
            .applySchedulers()
    }

    /**
     * Returns the raw ApiResponse with no wrapping and no catch, so a failure from followApi
     * reaches the coroutine caller; deleteCollect and getCollectAll below behave the same way.
     */
    override suspend fun followUser(userId: Long): ApiResponse<Any?> {
        return followApi.follow(userId)
    }

    override suspend fun deleteCollect(id: Long): ApiResponse<Any> {
        return collectApi.deleteCollect(id)
    }

    override suspend fun getCollectAll(page: Int): ApiResponse<List<CollectModel>> {
        return collectApi.getCollectAll(page)
    }


    override fun getIchibaCategories(userId: Long): Single<MutableList<IchibaCategoryModel>> {
        // Zero is treated as no user, so a failing Single is returned and legacyUserApi is not
        // called.
        return if (userId == 0L) {
            Single.error {
                Throwable("not found")
            }
        } else {
            legacyUserApi.getIchibaCategories(userId)
                .map { response: ApiResponse<MutableList<IchibaCategoryModel>> ->
                    response.data
                }
                .applySchedulers()
        }
    }

    override fun getCoordsByStatus(
        userId: Long?,
        status: String?,
        afterKey: String?,
    ): Single<ApiResponse<List<CoordinateModel>>> {
        // Unlike the collection methods, this emits the whole ApiResponse rather than only its
        // data; status and afterKey are forwarded as given, possibly null, and the trailing 2 is a
        // fixed argument.
        return if (userId != null && userId != 0L) {
            legacyUserApi.getCoordinates(userId, status, afterKey, 2).applySchedulers()
        } else {
            Single.error {
                Throwable("not found")
            }
        }
    }

    override fun getCoords(
        userId: Long?,
        afterKey: String?,
    ): Single<ApiResponse<List<CoordinateModel>>> {
        // No status filter: the coordinates of every status.
        return if (userId != null && userId != 0L) {
            legacyUserApi.getCoordinates(userId, null, afterKey, 2).applySchedulers()
        } else {
            Single.error { Throwable("not found") }
        }
    }

    override fun getLikedCoordinates(
        userId: Long?,
        afterKey: String?,
    ): Single<ApiResponse<List<CoordinateModel>>> {
        return if (userId != null && userId != 0L) {
            // Same guard and the same fixed trailing 2 as getCoordsByStatus, but it calls the
            // liked-coordinates endpoint, which takes no status.
            legacyUserApi.getLikedCoordinates(userId, afterKey, 2).applySchedulers()
        } else {
            Single.error {
                Throwable("not found")
            }
        }
    }

    override suspend fun getUserCollects(
        userId: Long?,
        afterId: Long?,
        filterCategoryLvl1Id: Long?,
        collectionId: Long?,
        isOriginalPhoto: Boolean,
        isFilterOutDeletedItems: Boolean,
    ): Resource<CollectData> {
        // Any Exception thrown by the call or by the filtering below ends in Resource.Error, which
        // carries the message and the exception.
        return try {
            // isOriginalPhoto is sent as 1 or 0; userId and the other filters are forwarded even
            // when null.
            val result = userApi.getUserCollects(
                userId,
                afterId,
                filterCategoryLvl1Id,
                collectionId,
                if (isOriginalPhoto) 1 else 0,
            )
            // 削除済みアイテムのコレクトを除外する
            val collect = if (isFilterOutDeletedItems) {
                // Only an explicit true excludes an entry, so a collect whose item or flag is null
                // is kept.
                result.data.filter { it.item?.isFlgDeleted != true }
            } else {
                result.data
            }
            // The cursor is the id of the last unfiltered entry, so dropping deleted items never
            // stalls paging: ids 5, 6, 7 with 7 deleted give collects 5 and 6 and cursor 7. An
            // empty page gives a null cursor.
            Resource.Success(CollectData(collect, result.data.lastOrNull()?.id))
        } catch (e: Exception) {
            Resource.Error(e.message, e)
        }
    }

    override fun getPagedCollections(
        userId: Long?,
        afterId: Long?,
        types: Int,
    ): Single<List<CollectionModel>> {
        return if (userId != null && userId != 0L) {
            // Calls the page endpoint, whereas getUserCollections calls getCollections with the
            // same three arguments.
            legacyUserApi.getCollectionsPage(userId, afterId, types)
                .map { response: ApiResponse<List<CollectionModel>> ->
                    response.data
                }
                .applySchedulers()
        } else {
            Single.error { Throwable("not found") }
        }
    }

    override fun getUserCollections(
        userId: Long?,
        afterId: Long?,
        types: Int,
    ): Single<List<CollectionModel>> {
        return if (userId != null && userId != 0L) {
            legacyUserApi.getCollections(userId, afterId, types)
                .map { response: ApiResponse<List<CollectionModel>> ->
                    response.data
                }
                .applySchedulers()
        } else {
            Single.error {
                Throwable("not found")
            }
        }
    }

    override fun getLikedCollections(
        userId: Long?,
        afterId: Long?,
        types: Int,
    ): Single<List<CollectionModel>> {
        return if (userId != null && userId != 0L) {
            legacyUserApi.getLikedCollections(userId, afterId, types)
                .map { response: ApiResponse<List<CollectionModel>> ->
                    response.data
                }
                .applySchedulers()
        } else {
            Single.error { Throwable("not found") }
        }
    }

    override fun getCollects(
        userId: Long?,
        afterId: Long?,
    ): Single<List<CollectModel>> {
        return if (userId != null && userId != 0L) {
            legacyUserApi.getCollects(userId, afterId)
                .map { response: ApiResponse<List<CollectModel>> ->
                    response.data
                }
                .applySchedulers()
        } else {
            Single.error {
                Throwable("not found")
            }
        }
    }

    override fun getLikedCollects(
        userId: Long?,
        afterId: Long?,
    ): Single<List<CollectModel>> {
        return if (userId != null && userId != 0L) {
            legacyUserApi.getLikedCollects(userId, afterId)
                .map { response: ApiResponse<List<CollectModel>> ->
                    response.data
                }
                .applySchedulers()
        } else {
            Single.error { Throwable("not found") }
        }
    }

    override fun getPagedCollects(
        userId: Long?,
        afterId: Long?,
        filterCategoryLvl1Id: Long?,
        collectionId: Long?,
        isOriginal: Boolean?,
    ): Single<List<CollectModel>> {
        return if (userId != null && userId != 0L) {
            // isOriginal is nullable and only true maps to 1, so null and false both send 0; it is
            // passed second, before afterId, and the trailing 1 is fixed.
            legacyUserApi.getCollectsByFilter(
                userId,
                if (isOriginal == true) 1 else 0,
                afterId,
                filterCategoryLvl1Id,
                collectionId,
                1,
            ).map { collects -> collects.data }
                .applySchedulers()
        } else {
            Single.error { Throwable("not found") }
        }
    }

    override fun getUserIdByName(userName: String): Single<Long> {
        // The name is sent with no empty or blank check, and the emitted value is the id of the
        // returned user.
        return legacyUserApi.getUserByName(userName)
            .map { response: ApiResponse<UserModel> ->
                response.data.id
            }
            .applySchedulers()
    }

    override suspend fun getCampaignInfo(id: Long): ROYCampaignInfoModel {
        // Returns only the data; an exception from getVoteStatus propagates, unlike
        // getUserCollects, which wraps it.
        return campaignApi.getVoteStatus(id).data
    }
}
