/*
 * Serves a paged feed of collections and handles liking, unliking, tracking and an image-load
 * performance trace. The Pager builds a FeedCollectionPagingSource with this ViewModel. load()
 * fetches each page from collectionFeedRepository, using currentPage, hasMoreData and a one-shot
 * reset flag that getTimeline arms. getTimelineList adds a login header for logged-out users, then
 * separators for a title, an empty feed or an API error; the error case relies on isEmptyResult,
 * which load sets. startListenImage opens an image-load trace, and the finishTrace and
 * setResultCount calls count events until the trace reports once.
 */
package com.valvilio.room.home.following_feed.collection_feed

import android.app.Application
import androidx.annotation.VisibleForTesting
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.PagingSource
import androidx.paging.TerminalSeparatorType
import androidx.paging.cachedIn
import androidx.paging.insertHeaderItem
import androidx.paging.insertSeparators
import androidx.paging.liveData
import com.valvilio.room.R
import com.valvilio.room.RoomApp
import com.valvilio.room.common.mvvm.base.BaseAndroidViewModel
import com.valvilio.room.model.CollectionModel
import java.net.UnknownHostException
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicBoolean
import javax.inject.Inject
import kotlinx.coroutines.launch
import retrofit2.HttpException
import unnamed.AdjustHelper
import unnamed.AnalyticsParams
import unnamed.BatchCallback
import com.valvilio.room.collection.CollectionRepository
import unnamed.FeedCollectionPagingSource
import unnamed.FeedItem2
import com.valvilio.room.common.mvp.common.FirebasePerformanceWrapper
import com.valvilio.room.services.api.LikeApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.RoomRatTracker
import unnamed.ScreenNavigator
import unnamed.SessionManager
import unnamed.SingleLiveEvent
import unnamed.Trackable
import unnamed.UserCollectionDataSource

/**
 * Dependencies are injected in init, so no injected field may be read before construction
 * finishes.
 */
class FeedCollectionFragmentViewModel(val app: Application) : BaseAndroidViewModel(app), Trackable {
    companion object

    interface LikeDislikeCallback {
        fun onLiked()
        fun onUnliked()
    }

    /**
     * Handed to the repository on every page load and read by shouldShowEmptyState.
     */
    val emptyState = SingleLiveEvent<Boolean>()

    @Inject
    lateinit var collectionFeedRepository: UserCollectionDataSource

    @Inject
    lateinit var collectionRepository: CollectionRepository

    @Inject
    lateinit var pitariManager: ScreenNavigator

    @Inject
    lateinit var likeApi: LikeApi

    private val appContext = app.applicationContext

    @Inject
    lateinit var authManager: SessionManager

    @Inject
    lateinit var roomRatTracker: RoomRatTracker

    @Inject
    lateinit var firebasePerformanceWrapper: FirebasePerformanceWrapper

    /**
     * Appended to the page name, so a suffix of "_a" makes getPgn return "feed_collection_a".
     */
    var pageSuffix = ""

    val errorEvent = SingleLiveEvent<Int>()

    /**
     * Pages hold 20 items, and the next load starts when 5 items remain. maxSize Int.MAX_VALUE
     * keeps every loaded page in memory. cachedIn shares the loaded pages for as long as the
     * ViewModel lives.
     */
    val pagingData = Pager(
        config = PagingConfig(
            pageSize = 20,
            prefetchDistance = 5,
            enablePlaceholders = true,
            maxSize = Int.MAX_VALUE
        ),
        pagingSourceFactory = { FeedCollectionPagingSource(this) }
    ).liveData.cachedIn(viewModelScope)

    private var imageLoadCallback: BatchCallback? = null

    /**
     * success and failure are set only by setResultCount and are folded into the totals when the
     * trace reports.
     */
    private var success = 0

    private var failure = 0

    /**
     * Counts load events for the current trace; startListenImage resets both counters to zero.
     */
    private var imgLoaded = 0

    private var imgFinished = 0

    /**
     * Passed to loadPage; it is cleared when a load starts offline before any page has loaded, and
     * getTimeline sets it back.
     */
    private var hasMoreData = true

    private var currentPage = 0

    /**
     * Set on a first-page HTTP failure so that addSeparators shows ApiErrorItem instead of the
     * empty-feed item.
     */
    private var isEmptyResult: Boolean = false

    init {
        RoomApp.netComponent.inject(this)
    }

    override fun getPgn() = "feed_collection${pageSuffix}"

    override fun getSsc() = "feed"

    // Reports the image load trace once two load events have been counted
    private fun notifyImageBatchComplete() {
        // Fires only when exactly two events have been counted. Example: setResultCount(5, 1)
        // makes imgLoaded 1, then one failure makes imgFinished 1, so the callback gets (5, 2).
        // The callback is cleared afterwards, so it reports only once.
        if (imgLoaded + imgFinished == 2) {
            imageLoadCallback?.let {
                imgLoaded = imgLoaded - 1 + success
                imgFinished += failure
                it.onResult(imgLoaded, imgFinished)
                imageLoadCallback = null
            }
        }
    }

    private fun navigateHome() {
        pitariManager.navigateTo(ScreenNavigator.Screen.HOME)
    }

    /**
     * Armed by getTimeline and consumed by the next load.
     */
    private val resetFeed = AtomicBoolean(false)

    fun setEmptyResultStatus(status: Boolean) {
        isEmptyResult = status
    }

    suspend fun load(
        isNetworkAvailable: Boolean,
        key: Long?
    ): PagingSource.LoadResult<Long, FeedItem2> {
        // Cleared at the start of every load so that an earlier error state does not carry over to
        // a later load.
        setEmptyResultStatus(false)
        // Being offline is reported, but the repository is still called. Only a load before the
        // first page succeeds marks hasMoreData false.
        if (!isNetworkAvailable) {
            val exception = UnknownHostException()
            handleUnknownHostException(exception, 0)
            if (currentPage == 0) {
                hasMoreData = false
            }
        }
        return try {
            // getAndSet ensures that only the first load after getTimeline passes reset = true.
            val reset = resetFeed.getAndSet(false)
            val response = collectionFeedRepository.loadPage(key, reset, hasMoreData, currentPage, emptyState, errorEvent)
            // Advanced only when loadPage returns normally, so a failed page is requested again
            // with the same page number.
            currentPage++
            PagingSource.LoadResult.Page(
                data = response.data as List<FeedItem2>,
                prevKey = null,
                nextKey = response.meta?.afterId,
            )
        } catch (e: CancellationException) {
            // Cancellation is returned as an error without going through handleServerError.
            PagingSource.LoadResult.Error(e)
        } catch (e: Exception) {
            // An HTTP failure on the initial load (null key) becomes an empty page plus the error
            // flag, so the list shows ApiErrorItem rather than a paging error.
            if (e is HttpException && key == null) {
                setEmptyResultStatus(true)
                PagingSource.LoadResult.Page(
                    data = emptyList(),
                    prevKey = null,
                    nextKey = null,
                )
            } else {
                handleServerError(e, 17001)
                PagingSource.LoadResult.Error(e)
            }
        }
    }

    @VisibleForTesting
    fun addFooterHeader(pagingData: PagingData<FeedItem2>): PagingData<FeedItem2> {
        // With SOURCE_COMPLETE, the header appears as soon as the source has no earlier pages,
        // which is on the first page because prevKey is null.
        return pagingData.insertHeaderItem(
            TerminalSeparatorType.SOURCE_COMPLETE,
            FeedItem2.LoginItem
        )
    }

    /**
     * A null or false emptyState counts as not empty.
     */
    fun shouldShowEmptyState(): Boolean {
        return authManager.isAuthenticated() &&
            emptyState.value == true
    }

    /**
     * Any pending callback is replaced, and the counters are reset before onStart so that events
     * from an earlier batch are not counted.
     */
    fun startListenImage() {
        object : BatchCallback {
            private val traceName = "collection_0_image_load"
            override fun onStart() {
                firebasePerformanceWrapper.startTrace(traceName, traceName)
            }

            /**
             * Records both counts as attributes and then stops the trace.
             */
            override fun onResult(successes: Int, failures: Int) {
                firebasePerformanceWrapper.putTraceAttribute(traceName, "success", "$successes")
                firebasePerformanceWrapper.putTraceAttribute(traceName, "failed", "$failures")
                firebasePerformanceWrapper.stopTrace(traceName)
            }

            override fun onCancel() {
                firebasePerformanceWrapper.putTraceAttribute(traceName, "canceled", "true")
                firebasePerformanceWrapper.stopTrace(traceName)
            }
        }.also {
            imageLoadCallback = it
            imgLoaded = 0
            imgFinished = 0
            it.onStart()
        }
    }

    fun likeCollection(collection: CollectionModel, callback: LikeDislikeCallback) {
        viewModelScope.launch {
            val response = try {
                // The request runs on the IO dispatcher and waits for its first emission. Any
                // failure ends the coroutine silently, leaving the model unchanged.
                withContext(Dispatchers.IO) { likeApi.likeCollectionObservable(collection.id.toLong()).blockingFirst() }
            } catch (e: Exception) {
                return@launch
            }

            // if the result is not "ok", we should not update number
            try {
                val result: String = response.data.toString()
                // The count and flag change only on an "ok" result, and they change before the
                // callback, so the UI reads the new values.
                if (result == "ok") {
                    collection.likes += 1
                    collection.isLiked = true

                    callback.onLiked()
                    trackLikeCollection(collection, true)
                }
            } catch (e: Exception) {
                return@launch
            }
        }
    }

    private fun trackLikeCollection(collectionModel: CollectionModel, isLike: Boolean) {
        roomRatTracker.trackLikeCollectionAppear(
            getSsc(),
            getPgn(),
            collectionModel,
            isLike
        )
    }

    fun unlikeCollection(collection: CollectionModel, callback: LikeDislikeCallback) {
        viewModelScope.launch {
            val response = try {
                // Same flow as likeCollection, in the opposite direction.
                withContext(Dispatchers.IO) { likeApi.unlikeCollection(collection.id.toLong()).blockingFirst() }
            } catch (e: Exception) {
                return@launch
            }

            try {
                val result: String = response.data.toString()
                if (result == "ok") {
                    // Decrements locally to mirror the server change, then notifies the callback
                    // and tracks the event.
                    collection.likes -= 1
                    collection.isLiked = false

                    callback.onUnliked()

                    trackLikeCollection(collection, false)
                }
            } catch (e: Exception) {
                return@launch
            }
        }
    }

    /**
     * Resets the paging state so that the next load starts at page 0 with reset = true. The feed
     * itself is not invalidated here.
     */
    fun getTimeline() {
        hasMoreData = true
        resetFeed.set(true)
        currentPage = 0
        navigateHome()
    }

    fun invalidateFeed() {
        collectionFeedRepository.invalidate()
    }

    fun trackPageView(isDrawerGesture: Boolean = false) {
        roomRatTracker.trackPageViewWithRef(
            createStatusParams().build(),
            getGestureRef(isDrawerGesture)
        )
    }

    @VisibleForTesting
    fun getGestureRef(isDrawerGesture: Boolean): String? {
        return if (isDrawerGesture) {
            "${roomRatTracker.ref}.gesture"
        } else {
            null
        }
    }

    fun trackLoginClick() {
        val params = roomRatTracker.createTrackParams(this)
        params.setTargetElement(roomRatTracker.buildTargetElement(this, "click", "login"))
        roomRatTracker.trackClickParams(params.build())
    }

    @VisibleForTesting
    fun addSeparators(pagingData: PagingData<FeedItem2>): PagingData<FeedItem2> {
        // The lambda sees each pair of neighbours, with null at either end. When logged out,
        // LoginItem followed by a real item gets TitleItem. Any other pair that involves a real
        // item gets nothing. Only an end next to LoginItem, or an empty list, gets the error or
        // empty item.
        return pagingData.insertSeparators { item1: FeedItem2?, item2: FeedItem2? ->
            if (!authManager.isAuthenticated() &&
                item1 == FeedItem2.LoginItem &&
                item2 != null
            ) {
                // Logged out: the TitleItem goes right after the LoginItem whenever real items follow it.
                FeedItem2.TitleItem
            } else if ((item1 != null && item1 != FeedItem2.LoginItem) || item2 != null) {
                null
            } else if (isEmptyResult) {
                FeedItem2.ApiErrorItem
            } else {
                // For a logged-out user with no items, this is the pair (LoginItem, null), and the
                // item carries the message text.
                FeedItem2.EmptyFeedItem(getEmptyMessage())
            }
        }
    }

    @VisibleForTesting
    fun getEmptyMessage(): String? {
        // Logged-in users get a null message.
        return if (!authManager.isAuthenticated()) {
            appContext.getString(
                R.string.home_recommendation_feed_empty_message
            )
        } else {
            null
        }
    }

    @VisibleForTesting
    fun createStatusParams(): AnalyticsParams {
        val builder = roomRatTracker.createTrackParams(this)
        // Every page view carries the current login status on top of the base tracking params.
        builder.putStringProp("login_status", roomRatTracker.getLoginStatus())
        return builder
    }

    fun trackAdjustLike() {
        AdjustHelper.trackLike(appContext)
    }

    fun getTimelineList(pagingData: PagingData<FeedItem2>): PagingData<FeedItem2> {
        // The LoginItem is only added for logged-out users. addSeparators relies on it to place the
        // TitleItem.
        val pd = if (!authManager.isAuthenticated()) addFooterHeader(pagingData) else pagingData
        // The header is added before the separators so that the separator lambda can find
        // LoginItem.
        return addSeparators(pd)
    }

    fun finishTraceImageLoadFailure() {
        // Counts one failed load and then checks whether the batch is complete.
        imgFinished++
        notifyImageBatchComplete()
    }

    fun finishTraceImageLoadSuccess() {
        // Counts one successful load and then checks whether the batch is complete.
        imgLoaded++
        notifyImageBatchComplete()
    }

    fun setResultCount(success: Int, failure: Int) {
        // The counts are stored before the event is counted, because notifyImageBatchComplete
        // reads them when the batch completes.
        this.success = success
        this.failure = failure
        finishTraceImageLoadSuccess()
    }

}
