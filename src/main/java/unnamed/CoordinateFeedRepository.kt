/*
 * Serves coordinate feed pages as lists of section items, either from a shared sync cache or from
 * the coordinate API, with each network response stored under a key built from the feed and page
 * number. The user feed also keeps one update flag in the cache: it is set when page 0's newest
 * item changes, read by hasMoreItems and cleared by invalidate. The injected fields are filled in
 * init, so they are ready before any call.
 */
package unnamed

import com.valvilio.room.services.data.cache.CacheKey
import com.valvilio.room.services.data.cache.SyncCache

import androidx.lifecycle.MutableLiveData

import com.valvilio.room.RoomApp
import com.valvilio.room.home.following_feed.model.FollowingFeedContentType
import com.valvilio.room.legacy.services.api.ApiResponse
import com.valvilio.room.model.MetaModel
import com.valvilio.room.model.coordinate.CoordinateModel

import javax.inject.Inject

class CoordinateFeedRepository : PagedApiSource {
    @Inject
    lateinit var coordinateRepository: CoordinateApi

    @Inject
    lateinit var cache: SyncCache<Any>

    /**
     * One flag key for every user and page, so an update seen in one user's feed shows for all.
     */
    private val updateStatusKey: String = CacheKey.create(
        FollowingFeedContentType.COORDINATE,
        "update-status"
    )

    init {
        // Runs before any method can touch the lateinit fields, which would throw if read
        // uninitialised.
        RoomApp.netComponent.inject(this)
    }

    override fun invalidate() {
        // Writes only when the flag is currently true, so an absent entry stays absent. Entries
        // are stored with the cache's default lifetime.
        val currentStatus = cache.get(updateStatusKey) as Boolean? ?: false
        if (currentStatus) {
            cache.putDefault(updateStatusKey, false)
        }
    }

    override suspend fun fetchPage(
        afterKey: String?,
        skipCache: Boolean,
        cachePage: Int
    ): ApiResponse<List<SectionItem>> {
        // Keyed by page number rather than afterKey, so a refetch of the same page overwrites its
        // entry.
        val cacheKey: String = CacheKey.create(
            "feed",
            "coordinate",
            "pickup",
            cachePage
        )

        // Without skipCache this never hits the network; a miss gives an empty list with a blank
        // meta. With skipCache it always fetches 20 items and replaces the entry.
        val cachedEntry =
            if (!skipCache) {
                cache.get(cacheKey) as ApiResponse<List<CoordinateModel>>? ?: run {
                    ApiResponse<List<CoordinateModel>>().apply {
                        data = emptyList()
                        meta = MetaModel()
                    }
                }
            } else {
                coordinateRepository.fetchCoordinates(afterKey, 20).also {
                    cache.putDefault(cacheKey, it)
                }
            }

        // Only data is converted; count, status and meta pass through unchanged.
        val result = ApiResponse<List<SectionItem>>()
        result.data = getPickUpCoordinateUIModels(cachedEntry.data)
        result.count = cachedEntry.count
        result.status = cachedEntry.status
        result.meta = cachedEntry.meta

        return result
    }

    override suspend fun fetchUserPage(
        userId: Long,
        afterKey: String?,
        skipCache: Boolean,
        cachePage: Int,
        hasUpdate: MutableLiveData<Boolean>
    ): ApiResponse<List<SectionItem>> {
        val cacheKey: String = CacheKey.create(
            "feed",
            "coordinate",
            userId,
            cachePage
        )

        // Read even when skipping the cache, because the refetch below compares against it.
        val cached = cache.get(cacheKey) as ApiResponse<List<CoordinateModel>>? ?: run {
            ApiResponse<List<CoordinateModel>>().apply {
                data = emptyList()
                meta = MetaModel()
            }
        }
        val response =
            if (skipCache) {
                val itemsResponse =
                    coordinateRepository.fetchUserCoordinates(
                        userId,
                        afterKey,
                        20
                    )

                // On the first page, a newest item that differs from the cached one marks an update
                val itemsData = itemsResponse.data
                val cachedData = cached.data
                // For example, on page 0 a cached first uuid "a" and a fetched first uuid "b" give
                // isUpdated true. An empty list on either side skips the check.
                if (itemsData.isNotEmpty() && cachedData.isNotEmpty() && (cachePage == 0)) {
                    val isUpdated = itemsData[0].uuid != cachedData[0].uuid
                    val hasChanges = cache.get(updateStatusKey) as Boolean? ?: false
                    // Once true, the flag is not set back to false here; only invalidate clears
                    // it.
                    if (!hasChanges) {
                        cache.putDefault(updateStatusKey, isUpdated)
                    }

                    // postValue lets this suspend function report from any thread.
                    hasUpdate.postValue(isUpdated)
                }
                // Stored after the comparison, so the next refresh compares against this response.
                cache.putDefault(cacheKey, itemsResponse)
                itemsResponse
            } else {
                cached
            }

        val result = ApiResponse<List<SectionItem>>()
        result.data = getCoordinateUIModels(response.data)
        result.count = response.count
        result.status = response.status
        result.meta = response.meta

        return result
    }

    override fun hasMoreItems(): Boolean {
        // An absent flag counts as false.
        return cache.get(updateStatusKey) as Boolean? ?: false
    }

    override suspend fun likeCoordinate(uuid: String): String {
        return coordinateRepository.sendLike(uuid)
    }

    override suspend fun unlikeCoordinate(uuid: String): String {
        return coordinateRepository.sendUnlike(uuid)
    }

    companion object {
        fun getCoordinateUIModels(
            coordinateList: List<CoordinateModel>?
        ): List<SectionItem> {
            // A null list gives an empty result; each item is wrapped one by one.
            return coordinateList?.map { item ->
                SectionItem.PickUpSectionItem(FeedCoordinateModel(item))
            }?.toList() ?: emptyList()
        }

        fun getPickUpCoordinateUIModels(
            coordinateList: List<CoordinateModel>?
        ): List<SectionItem> {
            return coordinateList?.map { item ->
                SectionItem.CoordinateSectionItem(FeedCoordinateModel(item))
            }?.toList() ?: emptyList()
        }
    }
}
