/*
 * Builds a cached paged stream of recommended collect items and sends a display analytics event
 * for each loaded page, but only once the feed is visible. Each loaded page replaces feedItems
 * and, if it is non-empty, is held as pendingData. flushPendingData sends and clears pendingData
 * only when visible is true. trackPageView sets visible and then flushes, so whichever comes
 * second, the page load or the page view, sends the event. Single items are reported separately
 * through trackRecommendedCollectDisplay, and both events build their target element from getSsc
 * and getPgn.
 */
package com.valvilio.room.home.recommendation_feed.collect

import android.app.Application
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.PagingSource
import androidx.paging.cachedIn
import com.valvilio.room.common.paging_list.collect.ui.CollectListViewModel
import com.valvilio.room.model.CollectModel
import kotlinx.coroutines.flow.Flow
import unnamed.AnalyticsParams
import unnamed.BlankUrlChecker
import unnamed.CollectPagingSource
import unnamed.CollectRepository2
import unnamed.FeedItem
import com.valvilio.room.utils.NetworkUtil
import unnamed.RecommendationCollectData
import unnamed.RewardManager
import unnamed.RoomRatTracker
import unnamed.SessionManager
import org.json.JSONObject

class RecommendationCollectFeedViewModel(
    app: Application,
    private val authManager: SessionManager,
    repository: CollectRepository2,
    roomRatTracker: RoomRatTracker,
    roomRewardManager: RewardManager,
    private val homeABTestingLabel: String
) : CollectListViewModel(app, repository, roomRatTracker, roomRewardManager) {

    /**
     * Holds only the most recent page, which is cleared and refilled in onPageLoaded.
     */
    val feedItems = mutableListOf<FeedItem>()

    /**
     * PagingConfig(20, 5, false) sets a page size of 20, prefetches 5 items ahead and disables
     * placeholders. Each call builds a new Pager, and cachedIn keeps that stream's pages alive in
     * viewModelScope.
     */
    override fun getCollectPagingData(): Flow<PagingData<FeedItem>> =
        Pager(
            PagingConfig(20, 5, false)
        ) { createPagingSource(this) }.flow.cachedIn(viewModelScope)

    companion object {
        // A null exception is replaced with a generic Exception so handleServerError always
        // receives a non-null value.
        private fun createPagingSource(model: RecommendationCollectFeedViewModel): PagingSource<*, FeedItem> =
            CollectPagingSource(
                { hasMorePages(model) },
                { onPageLoaded(model, it) },
                { exception, errorCode -> model.handleServerError(exception ?: Exception("Unknown Error"), errorCode) }
            )

        // Whether more pages exist depends only on network availability at the moment of the
        // check.
        private fun hasMorePages(model: RecommendationCollectFeedViewModel) =
            NetworkUtil.isNetworkAvailable(model.getApplication())

        private fun onPageLoaded(
            model: RecommendationCollectFeedViewModel,
            data: RecommendationCollectData
        ) {
            model.onLoadCompleted()
            model.feedItems.clear()
            model.feedItems.addAll(data.collectListItems)

            // An empty page does not overwrite pendingData, so an earlier unsent page stays
            // queued.
            if (data.collectListItems.isNotEmpty()) {
                model.pendingData = data
            }
            // This flush does nothing until the feed has become visible.
            model.flushPendingData()
        }
    }

    override fun getPgn(): String {
        // For example, a label of "B" gives "home_recommendationB".
        return "home_recommendation$homeABTestingLabel"
    }

    override fun getSsc(): String {
        return "feed"
    }

    override fun trackPageView(trackUsingGesture: Boolean) {
        super.trackPageView(trackUsingGesture)
        // visible is set before the flush so that the flush passes its guard. Nothing in this
        // class resets it to false.
        visible = true
        // Try to flush pending data capture when it is visible to user.
        flushPendingData()
    }

    /**
     * Flag to check whether the feed is visible to the user.
     */
    var visible: Boolean = false

    /**
     * Recommendation data cached in ViewModel to flush when the feed is visible to the user.
     */
    private var pendingData: RecommendationCollectData? = null
    var shouldTrack: Boolean = false

    fun trackRecommendedCollectDisplay(collect: CollectModel) {
        val analyticsData = roomRatTracker.createTrackParams(this)
        roomRatTracker.addCollectParams(analyticsData, collect)
        analyticsData.setTargetElement("${getSsc()}:${getPgn()}.display_recommended_item_home")
        analyticsData.setItemIds(roomRatTracker.extractItemKeys(collect))
        // If the user is authenticated but getCurrentUser returns null, calling toString on the
        // null rank yields the string "null". Unauthenticated users get an empty rank.
        val rank = if (authManager.isAuthenticated()) {
            authManager.getCurrentUser()?.rank.toString()
        } else {
            ""
        }
        analyticsData.putStringOrEmpty("rank", rank)
        val recrpm = collect.trackingTag
        // Sent as a one-element array holding this item's tracking tag.
        analyticsData.putArrayProp("rec_rtg", roomRatTracker.toJsonArray(listOf(recrpm)))
        addTopFeedsParams(analyticsData)

        // rec_cid is added only when nullIfBlank returns a value for the id's string form.
        BlankUrlChecker.nullIfBlank(collect.id.toString())?.let {
            analyticsData.putArrayProp("rec_cid", roomRatTracker.toJsonArray(arrayListOf(it)))
        }
        // The single-item display is sent as a click event, unlike the page-level appear event.
        roomRatTracker.trackClickParams(analyticsData.build())
    }

    private fun addTopFeedsParams(analyticsData: AnalyticsParams) {
        analyticsData.putStringProp("rec_rpl", "top_feeds_android")
    }

    fun flushPendingData() {
        // Returning early keeps pendingData intact, so it can be sent later once the feed is
        // visible.
        if (!visible) return
        pendingData?.let { trackRecommendationData(it) }
        // Clearing after sending ensures each page is reported at most once.
        pendingData = null
    }

    fun trackRecommendationData(recommendationCollectData: RecommendationCollectData) {
        val analyticsData = roomRatTracker.createTrackParamsWithStatus(this)
        analyticsData.setTargetElement("${getSsc()}:${getPgn()}.display_recommended_item_home")
        analyticsData.setAcc(470)
        // The cast assumes every list entry is a CollectCardItem. Null collects and items with an
        // empty tracking tag are dropped.
        val collectItems =
            recommendationCollectData.collectListItems.mapNotNull { (it as FeedItem.CollectCardItem).collect }
                .filter { it.trackingTag.isNotEmpty() }
        // Ids for which nullIfBlank returns null become JSONObject.NULL entries at the line
        // building rec_id.
        var id: List<String?> = collectItems.map { BlankUrlChecker.nullIfBlank(it.id.toString()) }
        // An empty id list is sent as a list holding a single empty string.
        if (id.isEmpty()) {
            id = listOf("")
        }
        analyticsData.putArrayProp("rec_id", roomRatTracker.toJsonArray(id.map { it ?: JSONObject.NULL }))
        val recrpm = recommendationCollectData.rtg
        analyticsData.putArrayProp("rec_rtg", roomRatTracker.toJsonArray(recrpm))
        addTopFeedsParams(analyticsData)
        analyticsData.putArrayProp(
            "rec_sid", roomRatTracker.toJsonArray(
                recommendationCollectData.sid
            )
        )
        analyticsData.putStringProp("rec_srv", "room")
        // Limit and offset are copied unchanged from the loaded page.
        analyticsData.putCustomPropInt("rec_limit", recommendationCollectData.limit)
        analyticsData.putCustomPropInt("rec_offset", recommendationCollectData.offset)
        // The recommendation display goes out as an appear event.
        roomRatTracker.trackAppearParams(analyticsData.build())
    }

    /**
     * @param ids : Set of ids to exclude
     */
    fun isNewRecommendation(item: FeedItem, ids: Set<Long>): Boolean =
        ids.contains((item as? FeedItem.CollectCardItem)?.collect?.id).not()

}
