/*
 * Serves search-screen data by delegating each call to one of the injected API clients, which are
 * filled from the app's network component when the object is built. Most methods either return the
 * client's Observable directly or map a response to its data field. Boolean video filters are sent
 * as 1 or 0.
 */
package com.valvilio.room.search.search_result

import com.valvilio.room.RoomApp
import com.valvilio.room.model.CollectModel
import com.valvilio.room.model.CouponModel
import com.valvilio.room.model.RoomCategoryModel
import com.valvilio.room.services.api.ApiResponse
import com.valvilio.room.services.api.CollectApi
import com.valvilio.room.services.api.FollowApi
import com.valvilio.room.services.api.InterestApi
import com.valvilio.room.services.api.LikeApi
import com.valvilio.room.services.api.ShopApi
import com.valvilio.room.services.api.SmartCouponApi
import com.valvilio.room.services.api.UserApi

import io.reactivex.Observable
import javax.inject.Inject

class SearchRepositoryImpl : SearchRepository {

    @Inject lateinit var collectApi: CollectApi
    @Inject lateinit var userApi: UserApi
    @Inject lateinit var followApi: FollowApi
    @Inject lateinit var likeApi: LikeApi
    @Inject lateinit var interestApi: InterestApi
    @Inject lateinit var smartCouponApi: SmartCouponApi
    @Inject lateinit var shopApi: ShopApi

    /**
     * This must run before any method is called, since every API field is lateinit and reading one
     * before injection throws.
     */
    init {
        RoomApp.netComponent.inject(this)
    }

    /**
     * In RxJava 2, a null data value returned from map ends the stream with a NullPointerException
     * instead of emitting it.
     */
    override fun getRoomCategories(): Observable<List<RoomCategoryModel>> =
            interestApi.interestsObservable.map { it.data }

    override fun getCollect(collectId: Long): Observable<CollectModel> =
            collectApi.getCollectDetail(collectId).map { it.data }

    override fun getShopItems(userId: Long, cursor: Long, hasVideo: Boolean) =
            shopApi.getShopItems(userId, cursor, if (hasVideo) 1L else 0L)

    override fun searchCollects(query: String, pageNumber: Long, creatorId: Long, keywordId: Long, shopId: Long, sort: Long?, hasVideo: Boolean): Observable<ApiResponse<List<CollectModel>?>> {
        return collectApi.searchCollects(query, pageNumber, creatorId, keywordId, shopId, 1, sort, if (hasVideo) 1L else 0L)
    }

    override fun getCoupons(sid: String, keyword: String): Observable<List<CouponModel>> = smartCouponApi.queryTargeting(sid, keyword).map {
        // Only a status of exactly "ok" yields items; any other yields none. `it!!` throws if the
        // response itself is null.
        if ("ok" == it!!.status) {
            it.items
        } else {
            emptyList()
        }
    }

    override fun searchUsers(keyword: String, interest: String, followers: Long, collects: Long, rank: String, page: Long) =
            userApi.getRxUserSearch(keyword, interest, followers, collects, rank, page)

    /**
     * Loads the user with argument 2 and ignores the result, then subscribes to the follow request
     * for the same userId once per emitted user. Int.MAX_VALUE sets no limit on concurrent inner
     * requests.
     */
    override fun likeCollect(userId: Long) = userApi.getRxUser(userId, 2).flatMap({followApi.followUserObservable(userId)}, Int.MAX_VALUE)

    /**
     * Posts through the like endpoint for collectId.
     */
    override fun unlikeCollect(collectId: Long) = likeApi.postRxLikeCollect(collectId)
}
