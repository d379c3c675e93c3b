/*
 * Loads the collect feed for one category by joining fresh network pages with a cached list of at
 * most 100 items per category, and times each load with a performance trace. loadCollects is the
 * entry point. It derives the cache key with buildCacheKey and reads the cached list. On a
 * connected first load it calls fetchFromCache, which pages through the feed until the newest
 * cached item appears. When search is set it can serve the next 20 items from the cache. Otherwise
 * it fetches a page through fetchCollects and adds that page to the cache. fetchCollects picks the
 * public or the per-user endpoint depending on whether there is a session user id. Each
 * loadCollects call starts the "feed_collect" trace and ends it with a success or failure
 * attribute.
 */
package unnamed

import androidx.annotation.VisibleForTesting
import com.valvilio.room.R
import com.valvilio.room.legacy.services.api.ApiResponse
import com.valvilio.room.model.CollectModel
import com.valvilio.room.model.IchibaCategoryModel
import com.valvilio.room.model.UserModel
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import unnamed.ImageUploadUtils.BooleanFlag
import com.valvilio.room.common.mvp.common.FirebasePerformanceWrapper
import com.valvilio.room.services.api.CollectApi
import com.valvilio.room.services.data.cache.CacheKey
import com.valvilio.room.services.data.cache.SyncCache
import com.valvilio.room.utils.RoomCommonUtil
import retrofit2.Call
import retrofit2.await

/**
 * API calls take the user id from authManager.getSessionUserId, while cache keys take it from
 * sessionService.appUser.id, so the two must name the same user for cached pages to match the
 * fetched ones.
 */
class FeedCollectRepository(
        private val dispatcher: CoroutineDispatcher,
        private val authManager: SessionManager,
        private val collectApi: CollectApi,
        private val userApi: UserApi2,
        private val cache: SyncCache<Any>,
        private val sessionService: SessionManager2,
        private val androidResource: ResourceProvider,
        private val firebasePerformanceWrapper: FirebasePerformanceWrapper
) {
    
    companion object

    /**
     * Removes the cached feed for All, Interest and every Ichiba category. Keys depend on the
     * current user id and login state, so only entries under the present state are removed.
     */
    fun cacheDefaultCategories() {
        clearCategoryCache(IchibaCategoryModel(IchibaCategoryModel.ALL_TEMP_ID, androidResource.getStringOrNull(R.string.genre_all), 0))
        clearCategoryCache(IchibaCategoryModel(-1, androidResource.getStringOrNull(R.string.genre_interest), 0))
        RoomCommonUtil.getIchibaCategories().forEach(::clearCategoryCache)
    }

    private fun clearCategoryCache(category: IchibaCategoryModel) {
        val cacheKey = buildCacheKey(category)
        cache.remove(cacheKey)
        AppLoggerFactory.tag("FeedCollectRepository").debug("Cache data cleared for key: $cacheKey")
    }

    /**
     * Returns Success with the items to show, or Error when anything throws. isConnected is
     * evaluated only when afterId is null, that is, on a first-page load.
     */
    suspend fun loadCollects(
            afterId: Long?,
            category: IchibaCategoryModel,
            isConnected: () -> Boolean,
            search: Boolean
    ): Resource<FeedCollectData> =
            withContext(dispatcher) {
                try {
                    var connectedSearchCache = false
                    var isFromAllUser = false
                    val userId = authManager.getSessionUserId()

                    val newCollects = mutableListOf<CollectModel>()
                    val cacheKey = buildCacheKey(category)
                    val cachedCollects = getCachedCollects(cacheKey)
                    // Stays -1 unless fetchFromCache finds the cached head in the fetched pages;
                    // it is returned as connectedCacheOffset.
                    var offset = -1
                    // The first cached item is treated as the newest one, so the list is kept
                    // newest first.
                    var latestCachedItemId = cachedCollects.firstOrNull()?.id
                    val usersCollects: MutableList<CollectModel> = mutableListOf()
                    var noFollower = false
                    AppLoggerFactory.tag("FeedCollectRepository").debug("CacheKey: $cacheKey,\nCached Collects Size: ${cachedCollects.size},\nlatestCachedItemId: $latestCachedItemId,\nCachedCollects-last: ${cachedCollects.lastOrNull()?.id}")
                    traceCategoryLoad(authManager.isAuthenticated(), category)

                    if (afterId == null && isConnected()) {
                        authManager.getCurrentUser()?.let {
                            // True only when the current user follows nobody and has no collects;
                            // a null user leaves it false. When true, the page-by-page search for
                            // the cache head is skipped.
                            noFollower = it.followingUsers == 0 && it.collects == 0
                        }
                        AppLoggerFactory.tag("FeedCollectRepository").debug("First load and connected to internet")
                        if (latestCachedItemId != null) {
                            if (!noFollower) {
                                AppLoggerFactory.tag("FeedCollectRepository").debug("Try to connect to cache")
                                // If the head sits at index 3 of the second 20-item page, offset
                                // is 20 + 3 = 23 and newCollects holds 24 items, the last being
                                // the cached head.
                                offset = fetchFromCache(userId, latestCachedItemId, newCollects, category) { isFromAllUser = it }
                            }
                        } else {
                            AppLoggerFactory.tag("FeedCollectRepository").debug("Cache is empty, load from API")
                            val collectListResponse = fetchCollects(userId, afterId = null, category = category)

                            AppLoggerFactory.tag("FeedCollectRepository").debug("Cache is empty, load from API, API data size: ${collectListResponse.data.size}")
                            isFromAllUser = collectListResponse.meta.isFromAllUsers()
                            // The stale list is dropped and replaced by this first page alone, so
                            // the cache restarts from the newest items.
                            cache.remove(cacheKey)
                            cache.putDefault(cacheKey, collectListResponse.data)
                            AppLoggerFactory.tag("FeedCollectRepository").debug("First load and connected to internet:Cache data size: ${collectListResponse.data.size}")
                            traceSuccess()
                            return@withContext Resource.Success(
                                FeedCollectData(
                                    feedCollects = collectListResponse.data,
                                    isConnectedToCache = false,
                                    connectedCacheOffset = -1,
                                    isFromAllUsers = isFromAllUser,
                                    isNoCollectNoFollower = noFollower
                                )
                            )
                        }
                        AppLoggerFactory.tag("FeedCollectRepository").debug("Connected to cache, offset: $offset")
                        if (offset != -1) connectedSearchCache = true
                        // An offset of 0 means the first fetched item is already the cached head,
                        // so nothing new is written back. An offset of -1 after five misses still
                        // writes the fetched pages.
                        if (newCollects.isNotEmpty() && offset != 0) {
                            usersCollects.addAll(newCollects)
                            AppLoggerFactory.tag("FeedCollectRepository").debug("New cached collects size: ${usersCollects.size}")
                        }
                    }

                    // Continues from the cache instead of the network. This covers later pages
                    // (afterId set) and also a first load that joined the cache.
                    if (search && cachedCollects.isNotEmpty()) {
                        if (newCollects.isNotEmpty()) {
                            // After a successful join, the last fetched item is the cached head,
                            // so reading resumes right after it.
                            latestCachedItemId = newCollects.last().id
                        } else if (afterId != null) {
                            latestCachedItemId = afterId
                        }

                        AppLoggerFactory.tag("FeedCollectRepository").debug("NextId: $latestCachedItemId")

                        val index = cachedCollects.indexOfFirst { it.id == latestCachedItemId }
                        if (index != -1) {
                            AppLoggerFactory.tag("FeedCollectRepository").debug("Has data on cache, index: $index")
                            // For a match at index 4, cached items 5 through 24 are appended, up
                            // to 20 of them.
                            newCollects.addAll(cachedCollects.safeSubList(index.plus(1), index.plus(21)))
                        }
                    }


                    if (newCollects.isNotEmpty()) {

                        if (usersCollects.isNotEmpty()) {
                            // Reads the cache again instead of reusing cachedCollects, because
                            // fetchFromCache may have removed the entry; after a miss, only the
                            // new pages are stored. New items go in front, the joined head (their
                            // last) kept once, and the list is capped at 100.
                            val cacheData = usersCollects.plus(getCachedCollects(cacheKey)).distinctBy { it.id }.take(100)
                            cache.remove(cacheKey)

                            cache.putDefault(cacheKey, cacheData)
                            AppLoggerFactory.tag("FeedCollectRepository").debug("New Cache data size: ${cacheData.size}")
                        }
                        // The "_cache" postfix marks loads that joined the cached list.
                        traceSuccess(if (connectedSearchCache) "_cache" else "")

                        return@withContext Resource.Success(FeedCollectData(
                            feedCollects = newCollects,
                            isConnectedToCache = connectedSearchCache,
                            connectedCacheOffset = offset,
                            isFromAllUsers = isFromAllUser,
                            isNoCollectNoFollower = noFollower
                        ))
                    } else {
                        // Reached when nothing was joined and nothing came from the cache: later
                        // pages without search, a noFollower user, or an afterId missing from the
                        // cache.
                        AppLoggerFactory.tag("FeedCollectRepository").debug("Nothing loaded, load from API")
                        val collectListResponse = fetchCollects(userId, afterId, category)
                        AppLoggerFactory.tag("FeedCollectRepository").debug("Nothing loaded, load from API, API data size: ${collectListResponse.data.size}")
                        isFromAllUser = collectListResponse.meta.isFromAllUsers()
                        // The page is appended without removing duplicates, and take keeps the
                        // first 100. With 90 cached and 30 fetched, only 10 of the new items are
                        // stored.
                        val cacheList = cachedCollects.plus(collectListResponse.data).take(100)
                        cache.remove(cacheKey)
                        cache.putDefault(cacheKey, cacheList)
                        AppLoggerFactory.tag("FeedCollectRepository").debug("Nothing loaded, load from API:Cache data size: ${cacheList.size}")
                        traceSuccess()
                        return@withContext Resource.Success(
                                FeedCollectData(
                                    feedCollects = collectListResponse.data,
                                    isConnectedToCache = false,
                                    connectedCacheOffset = -1,
                                    isFromAllUsers = isFromAllUser,
                                    isNoCollectNoFollower = noFollower
                                )
                        )
                    }
                } catch (e: Exception) {
                    // Any exception from the API, the cache or key building ends the trace as a
                    // failure instead of propagating.
                    traceFailure()
                    AppLoggerFactory.tag("FeedCollectRepository").error(e, "Error loading collects")
                    return@withContext Resource.Error("Error loading collects", e)
                }
            }

    /**
     * Marks the trace opened by traceCategoryLoad as failed and stops it.
     */
    private fun traceFailure() {
        firebasePerformanceWrapper.apply {
            putTraceAttribute("feed_collect", "get_feed_collect", "failure")
            stopTrace("feed_collect")
        }
    }

    /**
     * Stops the trace with "success" plus an optional postfix, such as "success_cache".
     */
    private fun traceSuccess(postfix :String = "") {
        firebasePerformanceWrapper.apply {
            putTraceAttribute("feed_collect", "get_feed_collect", "success".plus(postfix))
            stopTrace("feed_collect")
        }
    }


    // Pages through the feed until the newest cached item shows up; returns its offset in collects, or -1.
    suspend fun fetchFromCache(
            userId: Long?,
            latestCachedItemId: Long?,
            collects: MutableList<CollectModel>,
            category: IchibaCategoryModel,
            isFromAllUser: (Boolean) -> Unit
    ): Int {
        var afterId: Long? = null
        // At most five pages are requested before giving up.
        for (cacheSearchCount in 1..5) {
            AppLoggerFactory.tag("FeedCollectRepository").debug("Connect to cache, iteration: $cacheSearchCount")
            val collectListResponse = fetchCollects(userId, afterId, category = category)
            AppLoggerFactory.tag("FeedCollectRepository").debug("Connect to cache, API data size: ${collectListResponse.data.size}")
            val index = collectListResponse.data.indexOfFirst { it.id == latestCachedItemId }
            if (index != -1) {
                AppLoggerFactory.tag("FeedCollectRepository").debug("Connected to cache, index: $index")
                // Items already in collects count toward the offset, so it indexes into the
                // caller's whole list, not into this page.
                val offset = collects.size.plus(index)
                collects.addAll(collectListResponse.data.safeSubList(0, index.plus(1)))
                // Reports the meta flag of the page that matched; a miss on the fifth page reports
                // that page's flag instead.
                isFromAllUser(collectListResponse.meta.isFromAllUsers())
                return offset
            }
            AppLoggerFactory.tag("FeedCollectRepository").debug("Not connected to cache, data size: ${collectListResponse.data.size}")

            collects.addAll(collectListResponse.data)
            // On the fifth miss the category's cache entry is removed, so the caller stores only
            // the newly fetched pages.
            if (cacheSearchCount == 5) {
                AppLoggerFactory.tag("FeedCollectRepository").debug("Not connected to cache, last iteration")
                val cacheKey = buildCacheKey(category)
                cache.remove(cacheKey)
                isFromAllUser(collectListResponse.meta.isFromAllUsers())
                return -1
            } else {
                // The next page starts after the last accumulated item. collects is the caller's
                // list, so anything it already held also counts.
                afterId = collects.lastOrNull()?.id
                AppLoggerFactory.tag("FeedCollectRepository").debug("AfterId: $afterId")
                // afterId is null only while collects is still empty, meaning the feed returned
                // nothing yet.
                if (afterId == null) {
                    AppLoggerFactory.tag("FeedCollectRepository").debug("No more data, break")
                    return -1
                }
            }
        }
        return -1
    }

    fun getCachedCollects(cacheKey: String): List<CollectModel> {
        val cachedCollects = cache.get<List<CollectModel>>(cacheKey)
        // A missing or empty entry both come back as an empty list, so callers never see null.
        return if (cachedCollects.isNullOrEmpty()) emptyList() else cachedCollects
    }

    fun buildCacheKey(category: IchibaCategoryModel): String {
        val isAllCategory = category.id == IchibaCategoryModel.ALL_TEMP_ID
        val isInterestCategory = category.id == -1L
        // this is the session user id. Each !! throws a NullPointerException if CacheKey.create
        // returns null, and loadCollects turns that into an Error.
        return with(sessionService.appUser.id) {
            when {
                isAllCategory -> if (authManager.isAuthenticated()) CacheKey.create(this, "collect_feeds")!!
                else CacheKey.create("collect")!!

                // The interest key always includes the user id, whether or not the user is logged
                // in.
                isInterestCategory ->
                    CacheKey.create(this, "collect_feeds", "interest")!!

                else -> {
                    // Any level other than 1 is treated as level 2, matching fetchUserCollects and
                    // buildCategoryParams.
                    val categoryLevel = if (category.level == 1) 1 else 2
                    CacheKey.create(
                        if (authManager.isAuthenticated())
                            this
                        else
                            "collect",
                        "ichiba_lvl${categoryLevel}_genre_collect_feed",
                        category.id
                    )!!
                }
            }
        }
    }

    private fun traceCategoryLoad(isLogin: Boolean, category: IchibaCategoryModel) {
        val isLoginText = if (isLogin) "login" else "logout"
        val screenName = when (category.id) {
            IchibaCategoryModel.ALL_TEMP_ID -> "all"
            -1L -> "interest"
            else -> category.id.toString()
        }
        // Produces trace names such as get_feed_collect_logout_all or get_feed_collect_login_42.
        firebasePerformanceWrapper.startTrace("feed_collect", "get_feed_collect_".plus(isLoginText).plus("_").plus(screenName))
    }

    suspend fun fetchCollects(
            userId: Long?,
            afterId: Long?,
            category: IchibaCategoryModel
    ): ApiResponse<List<CollectModel>> {
        // A null session user id sends the request to the public endpoint.
        return if (userId == null)
            fetchPublicCollects(afterId, category)
        else
            fetchUserCollects(userId, afterId, category)
    }

    suspend private fun fetchUserCollects(
            userId: Long,
            afterId: Long?,
            category: IchibaCategoryModel
    ): ApiResponse<List<CollectModel>> {
        val isAllCategory = category.id == IchibaCategoryModel.ALL_TEMP_ID
        val isInterestCategory = category.id == -1L
        return if (isAllCategory || isInterestCategory)
            // The interest category asks for type "category", and All asks for "all"; both always
            // request recommendations and no bundle.
            userApi.getCollectFeeds(
                userId = userId,
                afterId = afterId,
                type = if (isInterestCategory) "category" else "all",
                bundle =
                BooleanFlag.FALSE,
                recommend = BooleanFlag.TRUE
            )
        else {
            val categoryLevel = if (category.level == 1) 1 else 2
            userApi.getGenreCollectFeed(
                userId = userId,
                level = categoryLevel,
                afterId = afterId,
                params = buildCategoryParams(category)
            )
        }
    }

    suspend private fun fetchPublicCollects(
            afterId: Long?,
            category: IchibaCategoryModel
    ): ApiResponse<List<CollectModel>> {
            // The public endpoint answers in the services envelope; its fields are carried over.
            val call: Call<com.valvilio.room.services.api.ApiResponse<List<CollectModel>>> = collectApi.getCollects(
                    afterId,
                    buildCategoryParams(category)
            )
            // Retrofit's await suspends until the response arrives and throws on an unsuccessful
            // HTTP status, which loadCollects reports as an Error.
            val response = call.await()
            return ApiResponse<List<CollectModel>>().apply {
                meta = response.meta; status = response.status; count = response.count; data = response.data
            }
    }


    @VisibleForTesting
    fun buildCategoryParams(category: IchibaCategoryModel): HashMap<String, String> {
        val categoryMap = HashMap<String, String>(1)
        if (category.id != IchibaCategoryModel.ALL_TEMP_ID && category.id != -1L)
            // A level-3 category with id 42 yields category_lv2_id = "42". All and Interest
            // produce an empty map.
            categoryMap["category_lv${if (category.level == 1) 1 else 2}_id"] = category.id.toString()
        return categoryMap
    }

    fun getCategories(): List<IchibaCategoryModel> {
        val allCategory = IchibaCategoryModel(
            IchibaCategoryModel.ALL_TEMP_ID,
            androidResource.getStringOrNull(R.string.genre_all),
            0
        )
        val categories = mutableListOf(allCategory)

        // Interest is offered only to logged-in users, though cacheDefaultCategories clears its
        // key either way.
        if (authManager.isAuthenticated()) {
            val interestCategory = IchibaCategoryModel(
                -1,
                androidResource.getStringOrNull(R.string.genre_interest),
                0
            )
            categories.add(interestCategory)
        }

        categories.addAll(RoomCommonUtil.getIchibaCategories())
        return categories
    }

    suspend fun fetchUser(userId: Long): UserModel? = withContext(dispatcher) {
        try {
            // Any failure is logged and turned into null, so callers cannot tell a network error
            // from a missing user.
            userApi.getUser(userId = userId).data
        } catch (e: Exception) {
            AppLoggerFactory.tag("FeedCollectRepository").error(e)
            null
        }
    }
}
