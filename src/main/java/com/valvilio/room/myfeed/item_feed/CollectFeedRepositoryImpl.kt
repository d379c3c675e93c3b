/*
 * Supplies the collect feed as Rx observables, choosing a source from the login state and the
 * selected category, and keeping the first page of each feed in a shared cache. fetchFeed may
 * first log in through the SDK manager, then loadCollectsForState routes to one of four loaders
 * that each run blocking API calls inside Observable.create. When a first-page, non-refresh
 * request finds a cached list, the loader emits that list at once and then emits the newer items
 * found by loadNewestCollectUntil, which pages the same source until it meets the cached head id.
 * Loaders write the cache only for the first page, so later pages never overwrite it.
 */
package com.valvilio.room.myfeed.item_feed

import com.annimon.stream.function.Consumer
import com.valvilio.baas.sdk.rae.AccessToken
import com.valvilio.room.RoomApp
import com.valvilio.room.model.CollectModel
import com.valvilio.room.model.IchibaCategoryModel
import com.valvilio.room.services.api.ApiParam
import com.valvilio.room.services.api.ApiResponse
import com.valvilio.room.services.api.CollectApi
import com.valvilio.room.services.api.SuggestApi
import com.valvilio.room.services.api.UserApi
import com.valvilio.room.services.data.cache.CacheKey
import com.valvilio.room.services.data.cache.SyncCache
import com.valvilio.room.services.sso.RakutenSDKManager
import com.valvilio.room.services.sso.SSOManager
import com.valvilio.room.services.sso.SessionService
import com.valvilio.room.user.UserRepository
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import javax.inject.Inject

class CollectFeedRepositoryImpl : CollectFeedRepository {

    /**
     * Shared store of first-page lists; values are typed Any, so every read casts them back to
     * List<CollectModel>.
     */
    @Inject
    internal lateinit var cache: SyncCache<Any>
    @Inject
    internal lateinit var collectApi: CollectApi
    @Inject
    internal lateinit var userApi: UserApi
    @Inject
    internal lateinit var suggestApi: SuggestApi
    @Inject
    internal lateinit var userRepository: UserRepository
    @Inject
    internal lateinit var sessionService: SessionService
    @Inject
    internal lateinit var ssoManager: SSOManager
    /**
     * When it reports ready, fetchFeed logs in through it before any feed load.
     */
    @Inject
    internal lateinit var rakutenSDKManager: RakutenSDKManager

    init {
        // Fields are injected here so every lateinit field is set before any method runs;
        // RoomApp.netComponent must already exist when this class is constructed.
        RoomApp.netComponent.inject(this)
    }

    /**
     * Returns the single collect detail straight from the API, with no caching.
     */
    override fun fetchCollect(id: Long): Observable<ApiResponse<CollectModel>> {
        return collectApi.getCollectDetail(id)
    }

    /**
     * userId is forwarded unchanged as the afterId paging cursor of the loaders; null asks for the
     * first page and is the only case that reads or writes the cache.
     */
    override fun fetchFeed(
        userId: Long?,
        refresh: Boolean,
        ichibaCategory: IchibaCategoryModel?
    ): Observable<CollectFeedVirtualResponse> {
        // isReady is read once, when fetchFeed builds the chain, not when the result is
        // subscribed.
        return if (rakutenSDKManager.isReady) {
            // Wraps the callback-based login in an observable that emits one placeholder and
            // completes, so the feed load is chained after a successful login; a login failure
            // goes to onError and no feed is loaded.
            return Observable.create(
                ObservableOnSubscribe<Any> { e: ObservableEmitter<Any> ->
                    rakutenSDKManager.login(
                        Consumer<AccessToken> {
                            e.onNext(Any())
                            e.onComplete()
                        },
                        Consumer { throwable: Any? ->
                            e.onError(throwable as Throwable)
                        }
                    )
                })
                .flatMap(
                    { o: Any? ->
                        loadCollectsForState(userId, refresh, ichibaCategory)
                    }, Int.MAX_VALUE
                )
        } else {
            // SDK not ready: the feed loads directly without a login step.
            loadCollectsForState(userId, refresh, ichibaCategory)
        }
    }

    private fun loadCollectsForState(
        userId: Long?,
        refresh: Boolean,
        ichibaCategory: IchibaCategoryModel?
    ): Observable<CollectFeedVirtualResponse> {
        // A null category or id -2 is routed by login state to the personal feed or the public
        // pickup feed; id -1 goes to the personal feed whatever the login state; any other id goes
        // to a genre loader chosen by login state.
        if (ichibaCategory != null && ichibaCategory.id != -2L) {
            return if (ichibaCategory.id == -1L) {
                loadLoggedInCollects(userId, ichibaCategory, refresh)
            } else {
                if (ssoManager.isLoggedIn()) {
                    // load genre feed
                    loadGenreCollectsLoggedIn(ichibaCategory, userId, refresh)
                } else {
                    // load collect with genre id
                    loadGenreCollectsNotLoggedIn(ichibaCategory, userId, refresh)
                }
            }
        } else {
            if (ssoManager.isLoggedIn()) {
                return loadLoggedInCollects(userId, ichibaCategory, refresh)
            } else {
                return loadAllCollects(userId, refresh, ichibaCategory)
            }
        }
    }

    /**
     * Public pickup feed, used when signed out with no category filter; its cache key is the plain
     * string collect.
     */
    private fun loadAllCollects(afterId: Long?, refresh: Boolean, ichibaCategory: IchibaCategoryModel?): Observable<CollectFeedVirtualResponse> {
        return Observable.create { e: ObservableEmitter<CollectFeedVirtualResponse> ->
            try {
                // Fetches one page; for the first page it replaces the cached list even when the
                // result is empty.
                fun loadPureFromApi() {
                    val data = collectApi.getPickupCollectsAfter(afterId).blockingSingle().data
                    if (afterId == null) {
                        cache.remove("collect")
                        cache.putDefault("collect", data)
                    }
                    e.onNext(CollectFeedVirtualResponse(data))
                    e.onComplete()
                }
                // The cached path is taken only for a first, non-refresh request, and emits two
                // items: the cached list with isEmpty set, then the newer items found by paging
                // back to the cached head id.
                if (afterId == null && !refresh && cache.contains("collect")) {
                    val cachedData = cache.get("collect") as List<CollectModel>?
                    if (cachedData != null && cachedData.isNotEmpty()) {
                        val response = CollectFeedVirtualResponse(cachedData)
                        response.isEmpty = true
                        e.onNext(response)
                        e.onNext(loadNewestCollectUntil(this, cachedData[0].id, ichibaCategory).blockingFirst())
                        e.onComplete()
                    } else {
                        loadPureFromApi()
                    }
                } else {
                    loadPureFromApi()
                }
            } catch (ex: Exception) {
                // Blocking calls can rethrow a failure wrapped in another exception; the cause is
                // unwrapped so subscribers see the underlying error.
                e.onError(if (ex.cause != null) ex.cause!! else ex)
            }
        }
    }

    /**
     * Personal feed of the session user; a filtering category switches the API mode to category
     * and uses a separate interest cache key.
     */
    private fun loadLoggedInCollects(afterId: Long?, ichibaCategory: IchibaCategoryModel?, refresh: Boolean): Observable<CollectFeedVirtualResponse> {
        return Observable.create { e: ObservableEmitter<CollectFeedVirtualResponse> ->
            try {
                // Blocks on the user lookup; a user following nobody and owning no collects gets
                // one empty response with isRefreshing set, with no feed request and no cache
                // change.
                val currentUser = userRepository.getUser(sessionService.appUser.id).blockingFirst()
                if (currentUser != null && currentUser.followingUsers == 0 && currentUser.collects == 0) {
                    val response = CollectFeedVirtualResponse(ArrayList())
                    response.isRefreshing = true
                    e.onNext(response)
                    e.onComplete()
                    return@create
                }

                // Same test as the routing: a category with id -1 counts as filtered, while null
                // or id -2 does not.
                val isFiltered = ichibaCategory != null && ichibaCategory.id != -2L
                val cacheKey = if (isFiltered) {
                    CacheKey.create(sessionService.appUser.id, "collect_feeds", "interest")
                } else {
                    CacheKey.create(sessionService.appUser.id, "collect_feeds")
                }
                fun loadPureFromApi() {
                    val data = userApi.getCollectFeedsAfter(
                        sessionService.appUser.id, if (isFiltered) "category" else "all",
                        ApiParam.Bool.FALSE,
                        ApiParam.Bool.TRUE,
                        afterId
                    ).blockingSingle().data
                    // Only the first page is cached; a null or empty first page removes the entry,
                    // so the next call goes to the API instead of reading an empty list.
                    if (afterId == null) {
                        if (data != null && data.size > 0) {
                            cache.putDefault(cacheKey, data)
                        } else {
                            cache.remove(cacheKey)
                        }
                    }
                    e.onNext(CollectFeedVirtualResponse(data))
                    e.onComplete()
                }
                if (afterId == null && !refresh && cache.contains(cacheKey)) {
                    val cachedData = cache.get(cacheKey) as List<CollectModel>?
                    if (cachedData != null && cachedData.size > 0) {
                        e.onNext(CollectFeedVirtualResponse(cachedData))
                        e.onNext(loadNewestCollectUntil(this, cachedData[0].id, ichibaCategory).blockingFirst())
                        e.onComplete()
                    } else {
                        loadPureFromApi()
                    }
                } else {
                    loadPureFromApi()
                }
            } catch (ex: Exception) {
                e.onError(if (ex.cause != null) ex.cause!! else ex)
            }
        }
    }

    private fun loadGenreCollectsLoggedIn(
        ichibaCategory: IchibaCategoryModel?, afterId: Long?, refresh: Boolean
    ): Observable<CollectFeedVirtualResponse> {
        return Observable.create { e: ObservableEmitter<CollectFeedVirtualResponse> ->
            try {
                // Level is 1 only for a level-1 category; every other case, null category
                // included, uses 2. For a level-2 category with id 100 the query is
                // category_lv2_id=100 and the key joins the user id,
                // ichiba_lvl2_genre_collect_feed and 100.
                val level = if (ichibaCategory != null && ichibaCategory.level == 1) {
                    1
                } else {
                    2
                }
                val cacheKey = CacheKey.create(
                    sessionService.appUser.id,
                    "ichiba_lvl" + level + "_genre_collect_feed", ichibaCategory?.id
                )
                fun loadPureFromApi() {
                    val categoryKey = "category_lv" + level + "_id"
                    val categoryId = ichibaCategory?.id.toString()
                    val response = userApi.getGenreCollectFeed(sessionService.appUser.id, level, afterId, hashMapOf(categoryKey to categoryId)).blockingSingle()
                    // The meta flag marks a response drawn from all users; such a first page is
                    // not cached, and the flag is passed on as the first argument of the response.
                    val isFromAll = response.meta.isFromAllUsers()
                    if (afterId == null) {
                        if (!isFromAll) {
                            cache.putDefault(cacheKey, response.data)
                        } else {
                            cache.remove(cacheKey)
                        }
                    }
                    e.onNext(CollectFeedVirtualResponse(isFromAll, response.data))
                    e.onComplete()
                }
                if (afterId == null && !refresh && cache.contains(cacheKey)) {
                    val cachedData = cache.get(cacheKey) as List<CollectModel>?
                    if (cachedData != null && cachedData.isNotEmpty()) {
                        e.onNext(CollectFeedVirtualResponse(cachedData))
                        e.onNext(loadNewestCollectUntil(this, cachedData[0].id, ichibaCategory).blockingSingle())
                        e.onComplete()
                    } else {
                        loadPureFromApi()
                    }
                } else {
                    loadPureFromApi()
                }
            } catch (ex: Exception) {
                e.onError(if (ex.cause != null) ex.cause!! else ex)
            }
        }
    }

    /**
     * Signed-out genre feed from the pickup endpoint; the cache key uses the literal collect where
     * a user id would go, so one entry per level and category serves every signed-out session.
     */
    private fun loadGenreCollectsNotLoggedIn(
        ichibaCategory: IchibaCategoryModel?, afterId: Long?, refresh: Boolean
    ): Observable<CollectFeedVirtualResponse> {
        return Observable.create { e: ObservableEmitter<CollectFeedVirtualResponse> ->
            try {
                val level = if (ichibaCategory != null && ichibaCategory.level == 1) {
                    1
                } else {
                    2
                }
                val cacheKey = CacheKey.create(
                    "collect",
                    "ichiba_lvl" + level + "_genre_collect_feed", ichibaCategory?.id
                )
                fun loadPureFromApi() {
                    val categoryKey = "category_lv" + level + "_id"
                    val categoryId = ichibaCategory?.id.toString()
                    // Same pickup source as the unfiltered signed-out feed, with a page size of 20
                    // and the level-specific category filter.
                    val data = collectApi.getPickupCollects(afterId, 20, hashMapOf(categoryKey to categoryId)).blockingSingle().data
                    if (afterId == null) {
                        cache.putDefault(cacheKey, data)
                    }
                    e.onNext(CollectFeedVirtualResponse(data))
                    e.onComplete()
                }
                if (afterId == null && !refresh && cache.contains(cacheKey)) {
                    val cachedData = cache.get(cacheKey) as List<CollectModel>?
                    if (cachedData != null && cachedData.isNotEmpty()) {
                        e.onNext(CollectFeedVirtualResponse(cachedData))
                        e.onNext(loadNewestCollectUntil(this, cachedData[0].id, ichibaCategory).blockingSingle())
                        e.onComplete()
                    } else {
                        // A stored but empty list is dropped before the API is asked again.
                        cache.remove(cacheKey)
                        loadPureFromApi()
                    }
                } else {
                    loadPureFromApi()
                }
            } catch (ex: Exception) {
                e.onError(if (ex.cause != null) ex.cause!! else ex)
            }
        }
    }

    companion object {

        /**
         * Pages the feed that matches the category and login state, up to five requests, gathering
         * every item newer than id; emits one response whose first argument is true if id was met
         * and false if the pages ran out.
         */
        private fun loadNewestCollectUntil(
            impl: CollectFeedRepositoryImpl, id: Long,
            category: IchibaCategoryModel?
        ): Observable<CollectFeedVirtualResponse> {
            return Observable.create { e: ObservableEmitter<CollectFeedVirtualResponse> ->
                try {
                    // Pages through the feed, at most 5 requests, until the given id is reached
                    var len = 5
                    var afterId : Long? = null
                    val collects = ArrayList<CollectModel>()
                    // len-- > 0 runs the body five times, with len going from 5 down to 1.
                    while (len --> 0) {
                        val userId = impl.sessionService.appUser.id
                        val cacheKey: String
                        val data : List<CollectModel>
                        var fromAllUsers = false

                        // Source and cache key are rebuilt on each pass with the same rules as the
                        // loaders, so the first page refreshes the very entry the caller read
                        // from.
                        if (category == null || category.id == -2L) {
                            if (impl.ssoManager.isLoggedIn()) {
                                cacheKey = CacheKey.create(
                                    userId,
                                    "collect_feeds"
                                )
                                data = impl.userApi.getCollectFeedsAfter(
                                    userId, "all",
                                    ApiParam.Bool.FALSE,
                                    ApiParam.Bool.TRUE,
                                    afterId
                                ).blockingFirst().data
                            } else {
                                cacheKey = "collect"
                                data = impl.collectApi.getPickupCollectsAfter(afterId).blockingFirst().data
                            }
                        } else if (category.id != -1L) {
                            val level = if (category.level == 1) 1 else 2
                            // Signed-in users get per-user keys, while signed-out use shares the
                            // collect prefix, matching the two genre loaders.
                            cacheKey = CacheKey.create(
                                if (impl.ssoManager.isLoggedIn()) userId else "collect",
                                "ichiba_lvl" + level + "_genre_collect_feed",
                                category.id
                            )
                            val categoryKey = if (level == 1) "category_lv1_id" else "category_lv2_id"
                            data = (if (!impl.ssoManager.isLoggedIn()) {
                                impl.collectApi.getPickupCollects(
                                    afterId, 20,
                                    hashMapOf(categoryKey to category.id.toString())
                                )
                            } else {
                                // doOnNext runs inside blockingFirst, so fromAllUsers is set
                                // before the cache step below; on every other branch it stays
                                // false.
                                impl.userApi.getGenreCollectFeed(
                                    userId,
                                    level,
                                    afterId, hashMapOf(categoryKey to category.id.toString())
                                ).doOnNext { fromAllUsers = it.meta.isFromAllUsers() }
                            }).blockingFirst().data
                        } else {
                            // Category id -1 pages the filtered personal feed under the interest
                            // key, as the personal loader does when filtered.
                            cacheKey = CacheKey.create(userId, "collect_feeds", "interest")
                            data = impl.userApi.getCollectFeedsAfter(
                                userId,
                                "category",
                                ApiParam.Bool.FALSE,
                                ApiParam.Bool.TRUE,
                                afterId
                            ).blockingFirst().data
                        }
                        // Writes the cache while the cursor is still null, which is the first pass
                        // and any pass after only empty pages; an all-users genre page removes the
                        // entry instead.
                        if (afterId == null) {
                            if (!fromAllUsers) {
                                impl.cache.putDefault(cacheKey, data)
                            } else {
                                impl.cache.remove(cacheKey)
                            }
                        }
                        // Check seen last id or not
                        for (collectModel in data) {
                            // Each item before the match is kept and moves the cursor to its id,
                            // so the next request continues after the last item seen. With id 42,
                            // pages [50, 48, 45] then [44, 42] end with (true, [50, 48, 45, 44]).
                            // An empty page leaves afterId unchanged, so the next pass asks for
                            // the same page; an item with a null id resets it to null.
                            if (collectModel.id == null || id != collectModel.id) {
                                collects.add(collectModel)
                                afterId = collectModel.id
                            } else {
                                e.onNext(CollectFeedVirtualResponse(true, collects))
                                e.onComplete()
                                return@create
                            }
                        }
                    }
                    // Five passes ended without meeting id, so all gathered items are sent with
                    // the flag false.
                    e.onNext(CollectFeedVirtualResponse(false, collects))
                    e.onComplete()
                } catch (ex: Exception) {
                    e.onError(if (ex.cause != null) ex.cause!! else ex)
                }
            }
        }
    }
}
