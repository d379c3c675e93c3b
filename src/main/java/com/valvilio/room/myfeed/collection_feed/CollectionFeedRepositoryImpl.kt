/*
 * Serves a feed of collections from a cache or the network and emits each result as a
 * CollectionFeedVirtualResponse through an RxJava Observable. fetchCollections picks an endpoint
 * and a cache key by sign-in state. For a cached first page that is not forced, it emits the
 * cached list and then whatever loadNewestCollectionUntil finds above the cache's top item.
 * Otherwise it blocks on the endpoint, caches a first page and emits it. Every network call blocks
 * inside Observable.create, so the work runs on whichever scheduler subscribes.
 */
package com.valvilio.room.myfeed.collection_feed

import com.annimon.stream.Collectors
import com.annimon.stream.Stream
import com.valvilio.room.RoomApp
import com.valvilio.room.common.mvp.core.Action1
import com.valvilio.room.model.CollectionModel
import com.valvilio.room.model.IchibaCategoryModel
import com.valvilio.room.services.api.ApiResponse
import com.valvilio.room.services.api.CollectionApi
import com.valvilio.room.services.api.UserApi
import com.valvilio.room.services.data.cache.CacheKey
import com.valvilio.room.services.data.cache.SyncCache
import com.valvilio.room.services.sso.RakutenSDKManager
import com.valvilio.room.services.sso.SSOManager
import com.valvilio.room.services.sso.SessionService
import io.reactivex.Observable
import java.util.concurrent.atomic.AtomicBoolean
import javax.inject.Inject
import timber.log.Timber

class CollectionFeedRepositoryImpl : CollectionFeedRepository {

    @Inject lateinit var userApi: UserApi
    @Inject lateinit var collectionApi: CollectionApi
    @Inject lateinit var sessionService: SessionService
    @Inject lateinit var cache: SyncCache<Any>
    @Inject lateinit var ssoManager: SSOManager
    @Inject lateinit var rakutenSDKManager: RakutenSDKManager

    init {
        // The fields are lateinit and set here, so RoomApp.netComponent must be ready before this
        // repository is built, or the first field access throws.
        RoomApp.netComponent.inject(this)
    }

    override fun fetchCollections(
            afterId: Long?,
            category: IchibaCategoryModel?,
            isForceRefresh: Boolean
    ): Observable<CollectionFeedVirtualResponse> {

        // Per-request limit passed to loadNewestCollectionUntil. It is not sent on the plain first
        // fetch.
        val PAGE_SIZE = 100

        return Observable.create { e ->
            try {
                val catId = category?.id
                val isSignIn = AtomicBoolean(false)
                // The flag is read right below, so the choice uses only what this callback has set
                // by then. It stays false if the callback has not run.
                rakutenSDKManager.fetchUser { user ->
                    isSignIn.set(user != null)
                }
                // A signed-in user with a positive userId gets the personal feed. A signed-in user
                // whose userId is 0 gets the pickup endpoint, yet the key below is still built
                // from that userId.
                val apiEndpoint = if (isSignIn.get() && sessionService.appUser.userId > 0) {
                    userApi.getCollectionFeeds(sessionService.appUser.userId, catId, afterId, 1)
                } else {
                    collectionApi.getPickupCollectionsByCategory(catId, afterId)
                }
                val key = if (isSignIn.get()) {
                    CacheKey.create(sessionService.appUser.userId, "collections", catId, afterId)
                } else {
                    CacheKey.create("discover", "collections", catId, afterId)
                }

                // On a non-empty cache it emits two responses. The first is the cached list with
                // hasMore set. The second holds the newer collections. An empty or null cached
                // list drops the key and falls back to one blocking network fetch.
                val consumeCachedCollections: Action1<Any> = Action1<Any> {
                    val cachedCollections = it as List<CollectionModel>?
                    Timber.d(Thread.currentThread().name)
                    if (cachedCollections != null && !cachedCollections.isEmpty()) {
                        val virtualResponse = CollectionFeedVirtualResponse(cachedCollections)
                        virtualResponse.hasMore = true
                        e.onNext(virtualResponse)

                        // The first cached item is the newest one, so it serves as the stop marker
                        // when paging back from the top of the feed.
                        val res = loadNewestCollectionUntil(cachedCollections[0], catId, PAGE_SIZE).blockingSingle()
                        e.onNext(res)
                    } else {
                        cache.remove(key)
                        val response = apiEndpoint.blockingSingle()
                        val data = (response as ApiResponse<List<CollectionModel>>).data
                        e.onNext(CollectionFeedVirtualResponse(data))
                    }
                    e.onComplete()
                }

                val networkAction: Action1<Any> = Action1<Any> {
                    val res = (it as Observable<ApiResponse<List<CollectionModel>>>).blockingSingle()
                    val fetchedCollections = res.data

                    // Only the first page (afterId null) is stored. Nulls are stripped from the
                    // stored copy but stay in the emitted list.
                    if (afterId == null) {
                        val fetchedCollectionsToBeStored = Stream.of(fetchedCollections).withoutNulls().collect(Collectors.toList())
                        cache.putDefault(key, fetchedCollectionsToBeStored)
                    }
                    e.onNext(CollectionFeedVirtualResponse(fetchedCollections))
                    e.onComplete()
                }
                // The cache is used only for a first page, when no refresh is forced and the key
                // exists. Paging with afterId always goes to the network.
                if (afterId == null && !isForceRefresh && cache.contains(key)) {
                    consumeCachedCollections.call(cache.get(key) as List<*>?)
                } else {
                    networkAction.call(apiEndpoint)
                }
            } catch (error: Exception) {
                // When a blocking call wraps an exception, the cause is emitted instead of the
                // wrapper.
                e.onError(error.cause ?: error)
            }
        }
    }

    /**
     * Loads the newest collections from network until reaching [topModel], wrapped with [CollectionFeedVirtualResponse].
     *
     * @param topModel         collection stored in cache that needs to check.
     * @param categoryId       category whose collections are loaded.
     * @param limit            how many collections we should retrieve from network per request
     * @return A object of type [Observable]
     */
    private fun loadNewestCollectionUntil(topModel: CollectionModel, categoryId: Long?, limit: Int): Observable<CollectionFeedVirtualResponse> {
        return Observable.create { e ->
            try {
                // This caps the search at 5 requests, so with limit 100 at most 500 newer
                // collections are scanned.
                val MAX_SEARCH = 5
                // save all fresh collections
                val totalCollectionToBeSentToClient = ArrayList<CollectionModel>()
                // A null cursor asks for the newest page. After each item the cursor moves to that
                // item's id, so the next request continues past the last item seen.
                var cursor: Long? = null
                var loadedCollections: List<CollectionModel>?
                var cachedCollection: CollectionModel
                cachedCollection = topModel
                for (index in 0 until MAX_SEARCH) {
                    val userId = sessionService.appUser.userId
                    val isSignIn = AtomicBoolean(false)
                    rakutenSDKManager.fetchUser { user ->
                        isSignIn.set(user != null)
                    }
                    val apiEndpoint: Observable<ApiResponse<List<CollectionModel>>>
                    apiEndpoint = if (isSignIn.get()) {
                        userApi.getCollectionFeedsWithLimit(userId, categoryId, cursor, limit, 1)
                    } else {
                        collectionApi.getPickupCollections(categoryId, cursor, limit)
                    }
                    loadedCollections = (apiEndpoint.blockingSingle() as ApiResponse<List<CollectionModel>>).data
                    if (loadedCollections != null && !loadedCollections.isEmpty()) {
                        // Only the first, newest page refreshes the cache under a key without
                        // afterId.
                        if (cursor == null) {
                            val key = if (isSignIn.get()) {
                                CacheKey.create(userId, "collections", categoryId)
                            } else {
                                CacheKey.create("discover", "collections", categoryId)
                            }
                            val fetchedCollectionsToBeStored = Stream.of(loadedCollections).withoutNulls().collect(Collectors.toList())
                            cache.putDefault(key, fetchedCollectionsToBeStored)
                        }
                        var isOverlappedCollection = false
                        for (item in loadedCollections) {
                            // Items match on id, and a cached top with a null id never matches, so
                            // the search then runs until a page is empty or all 5 requests are
                            // made.
                            if (cachedCollection.id != null && cachedCollection.id == item.id) {
                                // reach intersect
                                if (cachedCollection.lastEditTimestamp == item.lastEditTimestamp && cachedCollection.items == item.items) {
                                    // If the match is unedited (same timestamp and items), only
                                    // the items gathered before it are new. The response is sent
                                    // with true.
                                    e.onNext(CollectionFeedVirtualResponse(true, totalCollectionToBeSentToClient))
                                    e.onComplete()
                                    return@create
                                } else {
                                    // If the match was edited, it and everything after it on this
                                    // page are added, and paging stops. For example, on page
                                    // [A,B,C,D] with C edited, the result is A,B,C,D.
                                    val startIndex = loadedCollections.indexOf(item)
                                    val endIndex = loadedCollections.size
                                    totalCollectionToBeSentToClient.addAll(loadedCollections.subList(startIndex, endIndex))
                                    isOverlappedCollection = true
                                    break
                                }

                            }
                            totalCollectionToBeSentToClient.add(item)
                            cursor = item.id

                        }
                        if (isOverlappedCollection) {
                            break
                        }
                    } else {
                        // An empty or null page ends the search with an empty list and false,
                        // whatever earlier pages gathered.
                        e.onNext(CollectionFeedVirtualResponse(false, ArrayList<CollectionModel>()))
                        e.onComplete()
                        return@create
                    }
                }
                // This is reached after an edited overlap or after 5 pages with no match. Either
                // way it emits false with everything gathered.
                e.onNext(CollectionFeedVirtualResponse(false, totalCollectionToBeSentToClient))
                e.onComplete()
            } catch (error: Exception) {
                e.onError(error.cause ?: error)
            }
        }
    }
}
