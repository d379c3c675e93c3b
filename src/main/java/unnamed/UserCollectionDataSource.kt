/*
 * Loads pages of feed items for a user's collection, reporting through two LiveData objects that
 * the caller supplies. invalidate() discards the source's loaded state.
 */
package unnamed

import androidx.lifecycle.MutableLiveData
import com.valvilio.room.legacy.services.api.ApiResponse

interface UserCollectionDataSource {
    suspend fun loadPage(
        afterId: Long?,
        isSwipeRefresh: Boolean,
        skipCache: Boolean,
        pageUserCollection: Int,
        hasUpdate: MutableLiveData<Boolean>,
        connectedIndexData: MutableLiveData<Int>
    ): ApiResponse<List<FeedItem2>>
    fun invalidate()
}
