/*
 * Supplies the paged ranking list for the discover screen, driven by the genre selected in the
 * shared DiscoverViewModel. Each Pager load builds a RankingPagingSource through
 * createPagingSource. Every loaded page signals load completion and is appended to
 * discoverViewModel.rankedItems, with page 0 clearing that list first. Errors in the paging flow
 * are logged, and the flow is cached in viewModelScope.
 */
package com.valvilio.room.discover.ranking.item

import android.app.Application
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.PagingSource
import androidx.paging.cachedIn
import com.valvilio.room.common.paging_list.collect.ui.CollectListViewModel
import com.valvilio.room.discover.DiscoverViewModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import unnamed.AnalyticsLogger
import unnamed.CollectRepository2
import unnamed.DiscoverPage
import unnamed.FeedItem
import com.valvilio.room.utils.NetworkUtil
import unnamed.RankingPagingSource
import unnamed.RewardManager
import unnamed.RoomRatTracker

class DiscoverRankingItemsViewModel(
    app: Application,
    private val discoverViewModel: DiscoverViewModel,
    repository: CollectRepository2,
    roomRatTracker: RoomRatTracker,
    roomRewardManager: RewardManager
) : CollectListViewModel(app, repository, roomRatTracker, roomRewardManager) {

    /**
     * Reports the discover page view with the current genre string and the ranking-filter flag
     * set.
     */
    override fun trackPageView(trackUsingGesture: Boolean) {
        discoverViewModel.trackDiscover(
            this, discoverViewModel.getSelectedGenreString(), isTrackRankingFilter = true
        )
    }

    override fun getCollectPagingData(): Flow<PagingData<FeedItem>> {
        // Uses pages of 20, prefetches 5 items from the edge and shows no placeholders. catch logs
        // only the exception's class name and then lets the flow end. cachedIn shares the latest
        // paging data with collectors for as long as viewModelScope lives.
        return Pager(config = PagingConfig(20, 5, false),
            pagingSourceFactory = { this.createPagingSource() } ).flow
            .catch { e ->
                AnalyticsLogger.logEventWithExtras("DiscoverRankingItem", mapOf("source" to "RankingItemPagingSource",
                    "cause" to e.javaClass.simpleName
                ))
            }.cachedIn(viewModelScope)
    }

    override fun getPgn(): String {
        return DiscoverPage.ITEM_RANKING.pageName
    }

    override fun getSsc(): String {
        return "discover"
    }

    /**
     * Genre and network state are passed as lambdas rather than values, so the source can read the
     * current genre each time it calls them.
     */
    private fun createPagingSource(): PagingSource<Long, FeedItem> {
        return RankingPagingSource(
            filterId = {
                discoverViewModel.getSelectedGenreId()
            },
            perPage = 20,
            isNetworkAvailable = {
                NetworkUtil.isNetworkAvailable(getApplication())
            },
            onDataLoaded = { page, rankingItems ->
                onLoadCompleted()
                // The first page replaces the previously loaded ranking
                if (page == 0L) {
                    discoverViewModel.rankedItems.clear()
                }
                discoverViewModel.rankedItems.addAll(rankingItems)
            },
            onServerError = { throwable, code -> handleServerError(throwable, code) }
        )
    }

    companion object
}
