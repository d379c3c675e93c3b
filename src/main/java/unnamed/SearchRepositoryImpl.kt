package unnamed

import com.valvilio.room.RoomApp
import com.valvilio.room.legacy.services.api.ApiResponse
import com.valvilio.room.model.CollectModel
import com.valvilio.room.model.CouponModel
import com.valvilio.room.model.RoomCategoryModel
import com.valvilio.room.model.ShopItemModel
import com.valvilio.room.model.UserModel
import com.valvilio.room.model.coordinate.CoordinateModel
import javax.inject.Inject
import io.reactivex.Observable

/**
 * Implements RoomApiService by forwarding each call to one of the injected API clients.
 */
class SearchRepositoryImpl : RoomApiService {

    init {
        // Fields are filled here at construction, so every lateinit API is set before any method
        // runs.
        RoomApp.netComponent.inject(this@SearchRepositoryImpl)
    }

    @Inject
    lateinit var collectApi: CollectApi

    @Inject
    lateinit var coordinateApi: CoordinateApi

    @Inject
    lateinit var userApi: UserApi

    @Inject
    lateinit var followApi: FollowApi

    @Inject
    lateinit var likeApi: LikeApi

    @Inject
    lateinit var interestApi: ApiService

    @Inject
    lateinit var smartCouponApi: SmartCouponApi
    
    @Inject
    lateinit var shopApi: ShopItemApi
    
    override fun getRoomCategories(): Observable<List<RoomCategoryModel>> = 
        interestApi.getCategories().map { listApiResponse -> listApiResponse.data }

    override fun getRoomShopItems(roomShopId: Long, page: Long, isOriginalImage: Boolean): Observable<ApiResponse<ShopItemModel>> =
        shopApi.getShopItem(roomShopId, page, if (isOriginalImage) 1.toLong() else 0.toLong())

    override fun followUser(userId: Long): Observable<ApiResponse<Any>> {
        // The follow request is sent only after the user's collects load. An error there means the
        // follow request is never sent.
        return userApi.getUserCollects(userId, 4)
            .flatMap { it -> followApi.followObservable(userId) }
    }

    override fun getCollect(collectionId: Long): Observable<CollectModel> = 
        collectApi.getCollect(collectionId).map { collectModelApiResponse -> collectModelApiResponse.data }

    override fun searchCoupons(sid: String, keyword: String): Observable<List<CouponModel>?> =
        smartCouponApi.searchCoupons(sid = sid, keyword = keyword).map { response ->
            if ("success" == response.status)
                response.data
            else
                null
        }

    override fun deleteCollect(collectId: Long) = likeApi.deleteCollect(collectId)

    override fun searchUsers(
        keyword: String,
        interest: String,
        followers: Long,
        collects: Long,
        rank: String,
        page: Long
    ): Observable<ApiResponse<List<UserModel>>> =
        userApi.getRxUserSearch(keyword, interest, followers, collects, rank, page)

    /**
     * Makes at most 3 requests of 20, so at most 60 items. A larger total always returns an empty
     * list, as does any exception.
     */
    override suspend fun searchCoordinates(query: String?, total: Int): List<CoordinateModel> {
        val searchResults = mutableListOf<CoordinateModel>()
        var page = 1
        var afterKey: String? = null
        try {
            // Here page only counts requests. The next page is chosen by afterKey.
            while (searchResults.size < total && page <= 3) {
                val searchResponse = coordinateApi.getCoordinates(
                    keyword = query,
                    limit = 20,
                    afterKey = afterKey
                )
                page++
                afterKey = searchResponse.meta.afterKey
                searchResults.addAll(searchResponse.data)
                // A null afterKey means no further results, so stop even if short of total.
                if (searchResults.size >= total || afterKey == null) break
            }
            // Returns exactly total items, or an empty list if fewer were found. For total 45,
            // three pages give 60, trimmed to 45.
            return if (searchResults.size >= total) searchResults.subList(0, total) else emptyList()
        } catch (exception: Exception) {
            return emptyList()
        }
    }

    override suspend fun searchCollects(
        query: String?,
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
                val searchResponse = collectApi.searchCollects(
                    keyword = query,
                    recollects = recollects,
                    comments = comments,
                    likes = likes,
                    page = page,
                    limit = 20,
                    version = 1,
                    user_id = userId,
                    isOriginalImage = isOriginalImage
                )
                page++
                searchResults.addAll(searchResponse.data)
                // The count arrives as a string. A non-numeric value throws and leads to the empty
                // list.
                val count = Integer.parseInt(searchResponse.count)
                // Stop once every result the server reports has been fetched.
                if (searchResults.size >= total || count - searchResults.size <= 0) break
            }
            return if (searchResults.size >= total) searchResults.subList(0, total) else emptyList()
        } catch (exception: Exception) {
            return emptyList()
        }
    }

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
        collectApi.searchCollectsRx(
            query,
            recollects,
            comments,
            likes,
            page,
            apiVersion,
            userId,
            if (isOriginalImage) 1.toLong() else 0.toLong()
        )
}
