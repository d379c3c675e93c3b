package unnamed

import com.valvilio.room.model.CollectModel

/**
 * Defaults describe an empty feed not connected to cache, offset -1. Public: the paging source hands it to its callers.
 */
data class FeedCollectData(
    val feedCollects: List<CollectModel> = emptyList(),
    val isConnectedToCache: Boolean = false,
    val connectedCacheOffset: Int = -1,
    val isFromAllUsers: Boolean = false,
    val isNoCollectNoFollower: Boolean = false
)
