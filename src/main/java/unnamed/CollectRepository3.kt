/*
 * Implements the collect detail service by forwarding each call to one of several injected network
 * APIs and returning the response's data field. The app-wide network component fills every API
 * field in the initializer, so the fields are set before any method runs. The two pin writes and
 * the pin status check go through handleApi, which turns the response status and thrown errors
 * into Resource values; every other call lets exceptions reach the caller. Recommended items pick
 * an endpoint by a remote config flag and rewrite sid values through convertSid.
 */
package unnamed

import androidx.annotation.VisibleForTesting
import kotlin.coroutines.cancellation.CancellationException
import com.valvilio.room.RoomApp
import com.valvilio.room.legacy.services.api.ApiResponse
import com.valvilio.room.model.CollectModel
import com.valvilio.room.model.CollectionModel
import com.valvilio.room.model.CommentModel
import com.valvilio.room.model.RecommendationOtherItemsData
import javax.inject.Inject

class CollectRepository3 : CollectDetailService {

    @Inject
    lateinit var collectApi: CollectApi2
    @Inject
    lateinit var pinCollectApi: CollectPinApi
    @Inject
    lateinit var commentApi: CommentApi
    @Inject
    lateinit var likeApi: LikeApi
    @Inject
    lateinit var couponApi: CouponApi
    @Inject
    lateinit var remoteConfigRepository: ConfigRepository

    init {
        // Injection must happen here because every API field is lateinit; reading one before this
        // call would throw UninitializedPropertyAccessException.
        RoomApp.netComponent.inject(this)
    }

    override suspend fun deleteComment(commentId: Long): String =
        commentApi.deleteComment(commentId).data

    override suspend fun checkPinned(collectId: Long): Resource<Boolean> {
        // Success is unwrapped to the pin flag alone, while an Error from handleApi is returned as
        // it is.
        return when (val result = handleApi { pinCollectApi.getPinStatus(collectId) }) {
            is Resource.Success -> Resource.Success(result.data.isPinned)
            is Resource.Error -> result
        }
    }


    /**
     * The remote config flag is read on each call, so a changed value applies without recreating
     * the repository. The second version is used unless the flag keeps the default API.
     */
    override suspend fun getRecommendedItems(collectId: Long) =
        if (!remoteConfigRepository.isItemDetailRecommendDefaultApi()) collectApi.getRecommendedItemsV2(collectId).let {
            // Both branches build the same result shape, so callers cannot tell which endpoint
            // answered; only sid is rewritten, and rtg is passed through unchanged.
            RecommendationOtherItemsData(it.data, convertSid(it.meta.sid), it.meta.rtg)
        } else collectApi.getRecommendedItems(collectId).let {
            RecommendationOtherItemsData(it.data, convertSid(it.meta.sid), it.meta.rtg)
        }

    override suspend fun unlikeCollect(collectId: Long) =
        likeApi.removeLike(collectId).data

    override suspend fun getCollectShareUrl(collectId: Long): String =
        collectApi.getCollectShareUrl(collectId).data

    override suspend fun likeCollect(collectId: Long): Any =
        likeApi.reportLike(collectId).data

    override suspend fun getCollectDetail(collectId: Long): CollectModel =
        collectApi.getCollectDetail(collectId).data

    override suspend fun getCollectionList(collectId: Long): List<CollectionModel> =
        collectApi.getCollectionList(collectId, 2).data

    override suspend fun getCollectAuthor(collectId: Long): RecommendedItemsContainer =
        collectApi.getCollectAuthor(collectId).let {
            // Unlike getRecommendedItems, sid is passed without convertSid, so any underscores
            // stay as they are.
            RecommendedItemsContainer(it.data, it.meta.sid, it.meta.rtg)
        }

    override suspend fun postComment(collectId: Long, content: String): CommentModel =
        commentApi.createCollectComment(collectId, content).data

    override suspend fun unpinCollect(collectId: Long): Resource<Map<String, Any>> {
        // The collect id is sent inside a body map under this key rather than as a path argument;
        // pinCollect builds the same map.
        val params = mapOf("global_collect_id" to collectId)
        return handleApi { pinCollectApi.unpinCollect(request = params) }
    }

    override suspend fun hasCoupon(itemId: Long, shopKey: Int): Boolean =
        couponApi.checkCouponExists(itemId, shopKey).data.exist

    override suspend fun pinCollect(collectId: Long): Resource<Map<String, Any>> {
        val params = mapOf("global_collect_id" to collectId)
        return handleApi { pinCollectApi.pinCollect(requestBody = params) }
    }

    override suspend fun getCollectComments(collectId: Long, limit: Int, offset: Int): List<CommentModel> =
        collectApi.getCollectComments(collectId, limit, offset).data

    // Replaces '_' with '/' in every sid value.
    @VisibleForTesting
    fun convertSid(sid: List<String>?): List<String>? =
        sid?.map { it.replace('_', '/') }

    // Runs the call and maps a "success" status to Success, anything else or a thrown error to Error.
    suspend fun <T : Any> handleApi(execute: suspend () -> ApiResponse<T>): Resource<T> {
        // Every Throwable from the call, except coroutine cancellation, is returned as an Error
        // holding it rather than rethrown.
        return try {
            val result = execute()
            // The status must equal "success" exactly; for example, "Success" or "error" both fall
            // to the Error branch.
            if (result.status == "success") {
                Resource.Success(result.data as T)
            } else {
                // A non-success status yields an Error with no throwable, which is how callers can
                // tell it apart from a failed call.
                Resource.Error(null, null)
            }
        } catch (e: CancellationException) {
            // Rethrowing lets the cancelled coroutine stop; otherwise the Throwable branch below
            // would swallow cancellation and the caller would carry on with an Error.
            throw e
        } catch (t: Throwable) {
            Resource.Error(null, t)
        }
    }
}
