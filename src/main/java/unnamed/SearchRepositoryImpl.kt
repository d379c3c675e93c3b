/*
 * Implements RoomApiService by forwarding each call to an injected API client, which the init
 * block fills through RoomApp.netComponent when the object is built. The Rx methods either map a
 * response to its data or rewrap the services envelope into the legacy ApiResponse through
 * toApiResponse. The two suspend searches page through results with at most three requests and
 * return exactly total items, or an empty list when fewer arrive or any exception is thrown.
 */
package unnamed

import com.valvilio.room.RoomApp
import com.valvilio.room.legacy.services.api.ApiResponse
import com.valvilio.room.model.CollectModel
import com.valvilio.room.model.CouponModel
import com.valvilio.room.model.RoomCategoryModel
import com.valvilio.room.model.ShopItemModel
import com.valvilio.room.model.UserModel
import com.valvilio.room.model.coordinate.CoordinateModel
import com.valvilio.room.services.api.CollectApi
import com.valvilio.room.services.api.InterestApi
import com.valvilio.room.services.api.LikeApi
import com.valvilio.room.services.api.SmartCouponApi
import com.valvilio.room.services.api.UserApi
import javax.inject.Inject
import io.reactivex.Observable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SearchRepositoryImpl : RoomApiService {

    /**
     * Injection must happen in init because every lateinit field below is read by the methods, and
     * reading one before inject fills it throws UninitializedPropertyAccessException.
     */
    init {
        RoomApp.netComponent.inject(this@SearchRepositoryImpl)
    }

    @Inject
    lateinit var collectApi: CollectApi

    @Inject
    lateinit var coordinateApi: CoordinateApi2

    @Inject
    lateinit var userApi: UserApi

    @Inject
    lateinit var followApi: FollowApi

    @Inject
    lateinit var likeApi: LikeApi

    @Inject
    lateinit var interestApi: InterestApi

    @Inject
    lateinit var smartCouponApi: SmartCouponApi
    
    @Inject
    lateinit var shopApi: ShopItemApi
    
    override fun getRoomCategories(): Observable<List<RoomCategoryModel>> = 
        interestApi.interestsObservable.map { listApiResponse -> listApiResponse.data }

    override fun getRoomShopItems(roomShopId: Long, page: Long, isOriginalImage: Boolean): Observable<ApiResponse<ShopItemModel>> =
        shopApi.getShopItem(roomShopId, page, if (isOriginalImage) 1.toLong() else 0.toLong())

    /**
     * The loaded user value is discarded, so only the success of that call decides whether the
     * follow request goes out.
     */
    override fun followUser(userId: Long): Observable<ApiResponse<Any>> {
        // The follow request is sent only after the user loads. An error there means the
        // follow request is never sent.
        return userApi.getRxUser(userId, 4)
            .flatMap { it -> followApi.followObservable(userId).toObservable() as Observable<ApiResponse<Any>> }
    }

    override fun getCollect(collectionId: Long): Observable<CollectModel> = 
        collectApi.getCollectDetail(collectionId).map { collectModelApiResponse -> collectModelApiResponse.data }

    override fun searchCoupons(sid: String, keyword: String): Observable<List<CouponModel>> =
        smartCouponApi.queryTargeting(sid, keyword).map { response ->
            if ("ok" == response.status)
                // An ok status with null items still succeeds, with an empty list.
                response.items.orEmpty()
            else
                // No usable coupons: the stream fails and the caller keeps the coupons it shows.
                throw IllegalStateException(response.status)
        }

    /**
     * The result is the response of the like endpoint for this collect, converted by
     * toApiResponse.
     */
    override fun deleteCollect(collectId: Long) = likeApi.postRxLikeCollect(collectId).toApiResponse()

    override fun searchUsers(
        keyword: String,
        interest: String,
        followers: Long,
        collects: Long,
        rank: String,
        page: Long
    ): Observable<ApiResponse<List<UserModel>>> =
        userApi.getRxUserSearch(keyword, interest, followers, collects, rank, page).toApiResponse()

    override suspend fun searchCoordinates(query: String, total: Int): List<CoordinateModel> {
        val searchResults = mutableListOf<CoordinateModel>()
        var page = 1
        // The key starts as null for the first request, and each response's meta.afterKey is
        // passed to the next one. A null key means there are no further pages.
        var afterKey: String? = null
        try {
            // With a limit of 20 and at most three requests, a total above 60 ends empty, unless a
            // page holds more items than its limit.
            while (searchResults.size < total && page <= 3) {
                val searchResponse = coordinateApi.getCoordinateSearch(
                    keyword = query,
                    limit = 20,
                    afterKey = afterKey
                )
                // Here page only counts the requests, because the cursor does the paging.
                page++
                afterKey = searchResponse.meta.afterKey
                searchResults.addAll(searchResponse.data)
                if (searchResults.size >= total || afterKey == null) break
            }
            // Example: with a total of 25, pages of 20 and 20 give 40 items and the first 25 are
            // returned. If the key is null after the first 20, the result is empty, not those 20.
            return if (searchResults.size >= total) searchResults.subList(0, total) else emptyList()
        } catch (exception: Exception) {
            // Any failure, even after some pages have arrived, gives an empty list instead of an
            // error.
            return emptyList()
        }
    }

    override suspend fun searchCollects(
        query: String,
        total: Int,
        recollects: Int?,
        comments: Int?,
        likes: Int?,
        userId: String?,
        isOriginalImage: Boolean
    ): List<CollectModel> {
        val searchResults = mutableListOf<CollectModel>()
        var page = 1
        try {
            while (searchResults.size < total && page <= 3) {
                // blockingFirst runs on the IO dispatcher, so the suspending caller's thread is
                // not held. The fixed 1 sits in the apiVersion slot that searchCollectsPaged
                // exposes, and null filters go through as null.
                val searchResponse = withContext(Dispatchers.IO) { collectApi.searchCollects(
                    query,
                    recollects?.toLong(),
                    comments?.toLong(),
                    likes?.toLong(),
                    page.toLong(),
                    1,
                    userId?.toLong(),
                    if (isOriginalImage) 1L else 0L
                ).blockingFirst() }
                page++
                searchResults.addAll(searchResponse.data)
                // count is the server's match total sent as a string. A non-numeric value throws
                // NumberFormatException, which the catch below turns into an empty result.
                val count = Integer.parseInt(searchResponse.count)
                // Example: with a total of 30 and a count of 25, one page of 25 items gives 25 -
                // 25 = 0, so the loop stops and the result is empty.
                if (searchResults.size >= total || count - searchResults.size <= 0) break
            }
            return if (searchResults.size >= total) searchResults.subList(0, total) else emptyList()
        } catch (exception: Exception) {
            return emptyList()
        }
    }

    /**
     * Single-page variant: it passes the caller's page and apiVersion straight through and leaves
     * gathering or trimming to the caller.
     */
    override fun searchCollectsPaged(
        query: String,
        recollects: Long,
        comments: Long,
        likes: Long,
        page: Long,
        apiVersion: Int,
        userId: Long?,
        isOriginalImage: Boolean
    ): Observable<ApiResponse<List<CollectModel>>> =
        collectApi.searchCollects(
            query,
            recollects,
            comments,
            likes,
            page,
            apiVersion,
            userId,
            if (isOriginalImage) 1.toLong() else 0.toLong()
        ).toApiResponse()

    // The search endpoints answer in the services envelope; its fields are carried over.
    private fun <T> Observable<com.valvilio.room.services.api.ApiResponse<T>>.toApiResponse(): Observable<ApiResponse<T>> =
        map { response ->
            ApiResponse<T>().apply { meta = response.meta; status = response.status; count = response.count; data = response.data }
        }
}
