/*
 * Declares coroutine calls for one collect and what hangs off it: detail, comments, pinning,
 * likes, author, recommendations, collections, share link and a coupon check. Most calls are keyed
 * by the collect id. deleteComment is keyed by a comment id instead, and hasCoupon by an item id
 * and shop key. Each method suspends, so callers must run it inside a coroutine.
 */
package unnamed

import com.valvilio.room.model.CollectModel
import com.valvilio.room.model.CollectionModel
import com.valvilio.room.model.CommentModel
import com.valvilio.room.model.RecommendationOtherItemsData

interface CollectDetailService {
    suspend fun getCollectDetail(collectId: Long): CollectModel?
    suspend fun getCollectComments(collectId: Long, limit: Int, offset: Int): List<CommentModel>?
    suspend fun unpinCollect(collectId: Long): Resource<Map<String, Any?>>
    /**
     * Pinning, unpinning and checkPinned return Resource wrappers, while the other lookups return
     * nullable values or plain types.
     */
    suspend fun pinCollect(collectId: Long): Resource<Map<String, Any?>>
    suspend fun getCollectAuthor(collectId: Long): RecommendedItemsContainer
    suspend fun getRecommendedItems(collectId: Long): RecommendationOtherItemsData?
    suspend fun checkPinned(collectId: Long): Resource<Boolean>
    suspend fun postComment(collectId: Long, content: String): CommentModel?
    suspend fun likeCollect(collectId: Long): Any?
    suspend fun unlikeCollect(collectId: Long): Any?
    suspend fun deleteComment(commentId: Long): String?
    suspend fun getCollectionList(collectId: Long): List<CollectionModel>?
    suspend fun getCollectShareUrl(collectId: Long): String?
    suspend fun hasCoupon(itemId: Long, shopKey: Int): Boolean
}
