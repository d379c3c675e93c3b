package unnamed

import androidx.lifecycle.MutableLiveData
import com.valvilio.room.RoomApp
import com.valvilio.room.home.following_feed.model.FollowingFeedContentType
import com.valvilio.room.legacy.services.api.ApiResponse
import com.valvilio.room.model.CollectionModel
import com.valvilio.room.model.MetaModel
import com.valvilio.room.services.data.cache.CacheKey
import com.valvilio.room.services.data.cache.SyncCache
import javax.inject.Inject

/**
 * The collection tab's feed: the member feed of a signed-in user, else the public pickup
 * collections. Pages are cached per user and page number, so an offline load shows what the last
 * online one brought.
 */
class CollectionFeedRepositoryImpl : UserCollectionDataSource {
    @Inject
    lateinit var userApi: UserApi2

    @Inject
    lateinit var collectionApi: CollectionApi

    @Inject
    lateinit var authManager: SessionManager

    @Inject
    lateinit var cache: SyncCache<Any>

    // Set when a first page brings newer collections; invalidate() clears it when the indicator hides.
    private val updateStatusKey: String = CacheKey.create(
        FollowingFeedContentType.COLLECTION,
        "update-status"
    )

    init {
        RoomApp.netComponent.inject(this)
    }

    override fun invalidate() {
        val currentStatus = cache.get(updateStatusKey) as Boolean? ?: false
        if (currentStatus) {
            cache.putDefault(updateStatusKey, false)
        }
    }

    override suspend fun loadPage(
        afterId: Long?,
        isSwipeRefresh: Boolean,
        skipCache: Boolean,
        pageUserCollection: Int,
        hasUpdate: MutableLiveData<Boolean>,
        connectedIndexData: MutableLiveData<Int>
    ): ApiResponse<List<FeedItem2>> {
        // The member feed needs both a signed-in user and a positive user id.
        val userId = authManager.getSessionUserId()?.takeIf { authManager.isAuthenticated() && it > 0 }
        val cacheKey: String = CacheKey.create(
            userId ?: "discover",
            "collections",
            pageUserCollection
        )
        // Read before the fetch so the comparison below sees the old page.
        val cached = cache.get(cacheKey) as ApiResponse<List<CollectionModel>>?

        val response =
            if (!skipCache) {
                // A miss ends the feed: no after id, so no further page is asked for.
                cached ?: ApiResponse<List<CollectionModel>>().apply {
                    data = emptyList()
                    meta = MetaModel(afterId = null)
                }
            } else {
                val fetched = if (userId != null) {
                    userApi.getCollectionFeeds(userId, null, afterId, null, 1)
                } else {
                    collectionApi.fetchPickupCollections(null, afterId)
                }
                val fetchedData = fetched.data.orEmpty()
                val cachedHead = cached?.data?.firstOrNull()
                if (pageUserCollection == 0 && cachedHead != null && fetchedData.isNotEmpty()) {
                    val connectedIndex = fetchedData.indexOfFirst { it.id == cachedHead.id }
                    // Newer collections came in above the cached head.
                    val isUpdated = connectedIndex != 0
                    val hasChanges = cache.get(updateStatusKey) as Boolean? ?: false
                    // Once true, the flag stays true until invalidate() clears it.
                    if (!hasChanges) {
                        cache.putDefault(updateStatusKey, isUpdated)
                    }
                    hasUpdate.postValue(isUpdated)
                    // Keeps the reader where the cached feed went on, unless the timeline was
                    // reset to its top.
                    if (connectedIndex > 0 && !isSwipeRefresh) {
                        connectedIndexData.postValue(connectedIndex)
                    }
                }
                cache.putDefault(cacheKey, fetched)
                fetched
            }

        val result = ApiResponse<List<FeedItem2>>()
        result.data = response.data?.map { FeedItem2.CollectionFeedItem(it) } ?: emptyList()
        result.count = response.count
        result.status = response.status
        result.meta = response.meta
        return result
    }
}
