/*
 * Exposes collect, comment, like and coupon API calls as RxJava Observables, and most of them
 * unwrap each response's data field. Injection in init fills all four lateinit APIs before any
 * method can use them. getCollect, addComment, updateCollectOrder, getShareUrl and followCollect
 * pass through ioToMain, while getComments, getRecommendItems, getShareText and unfollowCollect
 * return their streams without it.
 */
package com.valvilio.room.collect

import com.valvilio.room.RoomApp
import com.valvilio.room.model.CollectModel
import com.valvilio.room.model.CommentModel
import com.valvilio.room.model.RecommendItemModel
import com.valvilio.room.services.api.ApiResponse
import com.valvilio.room.services.api.CollectApi
import com.valvilio.room.services.api.CommentApi
import com.valvilio.room.services.api.CouponApi
import com.valvilio.room.services.api.LikeApi
import com.valvilio.room.utils.ioToMain
import io.reactivex.Observable
import javax.inject.Inject

class CollectRepositoryImpl : CollectRepository {

    @Inject
    lateinit var collectApi: CollectApi

    @Inject
    lateinit var commentApi: CommentApi

    @Inject
    lateinit var likeApi: LikeApi

    @Inject
    lateinit var couponApi: CouponApi

    init {
        RoomApp.netComponent.inject(this)
    }

    /**
     * ioToMain comes before map here, so the data unwrap runs after that step.
     */
    override fun getCollect(id: Long): Observable<CollectModel> {
        return collectApi.getCollectDetail(id)
                .ioToMain()
                .map { it.data }
    }

    override fun getComments(collectId: Long, page: Int, limit: Int): Observable<MutableList<CommentModel>> {
        return collectApi.getCollectComments(collectId, page, limit).map {
            it.data
        }
    }

    override fun addComment(collectId: Long, content: String): Observable<CommentModel> {
        return commentApi.postCollectComment(collectId, content)
                .ioToMain().map { it.data }
    }

    /**
     * Emits true only when the coupon check reports data.exist as true. A false or null value both
     * give false.
     */
    override fun updateCollectOrder(collectId: Long?, newPosition: Int?): Observable<Boolean> {
        return couponApi.checkCouponExist(collectId, newPosition)
                .ioToMain()
                .map { it.data.exist == true }

    }

    /**
     * Emits the data of the deleteCollect response for statusId.
     */
    override fun getShareUrl(statusId: Long): Observable<String> {
        return collectApi.deleteCollect(statusId)
                .ioToMain()
                .map { it.data }
    }

    override fun getRecommendItems(id: Long): Observable<MutableList<RecommendItemModel>> {
        return collectApi.getSimilarItems(id).map { it.data }
    }

    /**
     * Emits the data of the deleteComment response for id.
     */
    override fun getShareText(id: Long): Observable<String> {
        return commentApi.deleteComment(id).map { it.data }
    }

    /**
     * Returns the whole ApiResponse instead of its data, so callers must check the response
     * themselves.
     */
    override fun followCollect(collectId: Long): Observable<ApiResponse<Any>> {

        return likeApi.likeCollectObservable(collectId)
                .ioToMain()
    }

    override fun unfollowCollect(collectId: Long): Observable<ApiResponse<Any>> {

        return likeApi.unlikeCollect(collectId)
    }
}
