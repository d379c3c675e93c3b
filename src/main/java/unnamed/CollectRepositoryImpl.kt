package unnamed

import com.valvilio.room.legacy.services.api.ApiResponse
import com.valvilio.room.model.CollectModel
import com.valvilio.room.model.CollectionModel
import com.valvilio.room.model.IchibaCategoryModel
import com.valvilio.room.model.ROYCampaignInfoModel
import com.valvilio.room.model.UserModel
import com.valvilio.room.model.coordinate.CoordinateModel
import io.reactivex.Observable

/**
 * The non-suspend methods return Observable values built from the API calls; the suspend ones call the
 * API directly and return its result.
 */
internal class CollectRepositoryImpl(
    private val legacyUserApi: LegacyUserApi,
    private val userApi: UserApi2,
    private val likeApi: LikeApi,
    private val followApi: FollowApi,
    private val collectApi: CollectApi2,
    private val coordinateApi: CoordinateApi2,
    private val campaignApi: RoyVoteStatusApi,
) : CollectApi {

    override fun getCollect(id: Long): Observable<CollectModel> {
        return collectApi.getCollect(id)
            .map { response: ApiResponse<CollectModel> ->

                response.data
            }
            .applySchedulers()
    }

    override suspend fun deleteCollect(id: Long): ApiResponse<Any> {
        return followApi.follow(id)
    }


    override fun getIchibaCategories(userId: Long): Observable<List<IchibaCategoryModel>> {
        // A user id of 0 fails at once with "not found" and never reaches the API.
        return if (userId == 0L) {
            Observable.error {
                Throwable("not found")
            }
        } else {
            legacyUserApi.getIchibaCategories(userId)
                .map { response: ApiResponse<List<IchibaCategoryModel>> ->
                    response.data
                }
                .applySchedulers()
        }
    }

    override fun getCoordinatesByStatus(
        userId: Long?,
        status: String?,
        afterKey: String?,
    ): Observable<ApiResponse<List<CoordinateModel>>> {
        // Null and 0 both count as no user, so the failure is returned without sending a request.
        return if (userId != null && userId != 0L) {
            legacyUserApi.getCoordinates(userId, status, afterKey, 2).applySchedulers()
        } else {
            Observable.error {
                Throwable("not found")
            }
        }
    }

    override fun getCoordinates2(
        userId: Long?,
        afterKey: String?,
    ): Observable<ApiResponse<List<CoordinateModel>>> {
        return if (userId != null && userId != 0L) {
            legacyUserApi.getLikedCoordinates(userId, afterKey, 2).applySchedulers()
        } else {
            Observable.error {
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
        return try {
            // The photo flag is sent as 1 or 0, not as a boolean.
            val result = userApi.getUserCollects(
                userId,
                afterId,
                filterCategoryLvl1Id,
                collectionId,
                if (isOriginalPhoto) 1 else 0,
            )
            // 削除済みアイテムのコレクトを除外する
            val collect = if (isFilterOutDeletedItems) {
                result.data.filter { it.item?.isFlgDeleted != true }
            } else {
                result.data
            }
            // The paging cursor is the last id of the unfiltered page. Hiding deleted items never
            // moves it back, and if every item is hidden the list is empty but the cursor still
            // advances. An empty page gives a null cursor.
            Resource.Success(CollectData(collect, result.data.lastOrNull()?.id))
        } catch (e: Exception) {
            // Any exception becomes Resource.Error instead of reaching the caller.
            Resource.Error(e.message, e)
        }
    }

    override fun getCollectionsPage(
        userId: Long?,
        afterId: Long?,
        types: Int,
    ): Observable<List<CollectionModel>> {
        // Null and 0 both count as no user, so the failure is returned without sending a request.
        return if (userId != null && userId != 0L) {
            legacyUserApi.getCollectionsPage(userId, afterId, types)
                .map { response: ApiResponse<List<CollectionModel>> ->
                    response.data
                }
                .applySchedulers()
        } else {
            Observable.error { Throwable("not found") }
        }
    }

    override fun getCollections(
        userId: Long?,
        afterId: Long?,
        types: Int,
    ): Observable<List<CollectionModel>> {
        return if (userId != null && userId != 0L) {
            legacyUserApi.getCollections(userId, afterId, types)
                .map { response: ApiResponse<List<CollectionModel>> ->
                    response.data
                }
                .applySchedulers()
        } else {
            Observable.error {
                Throwable("not found")
            }
        }
    }

    override fun getCollects(
        userId: Long?,
        afterId: Long?,
    ): Observable<List<CollectModel>> {
        return if (userId != null && userId != 0L) {
            legacyUserApi.getCollects(userId, afterId)
                .map { response: ApiResponse<List<CollectModel>> ->
                    response.data
                }
                .applySchedulers()
        } else {
            Observable.error {
                Throwable("not found")
            }
        }
    }

    override fun getCollectsByFilter(
        userId: Long?,
        afterId: Long?,
        filterCategoryLvl1Id: Long?,
        collectionId: Long?,
        isOriginal: Boolean?,
    ): Observable<List<CollectModel>> {
        // A null isOriginal is sent as 0, the same as false.
        return if (userId != null && userId != 0L) {
            legacyUserApi.getCollectsByFilter(
                userId,
                if (isOriginal == true) 1 else 0,
                afterId,
                filterCategoryLvl1Id,
                collectionId,
                1,
            ).map { collects -> collects.data }
        } else {
            Observable.error { Throwable("not found") }
        }
    }

    override fun getUserIdByName(userName: String): Observable<Long> {
        // Only the id of the returned user is kept.
        return legacyUserApi.getUserByName(userName)
            .map { response: ApiResponse<UserModel> ->
                response.data.id
            }
            .applySchedulers()
    }

    override suspend fun getCampaignInfo(id: Long): ROYCampaignInfoModel {
        // Nothing is caught here, so API exceptions reach the caller.
        return campaignApi.getVoteStatus(id).data
    }
}
