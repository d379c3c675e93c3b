/*
 * Supplies the paged list of official users for the discover screen. Each page comes from a
 * SuggestedUsersDataSource and is also copied into discoverViewModel.userRankings, so both view
 * models see the same users. Errors in the stream are logged and end the flow. The cached pages
 * live in the discover view model's scope, and refresh goes through that view model as well.
 */
package com.valvilio.room.discover.official_users

import android.app.Application
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.cachedIn
import com.valvilio.room.common.paging_list.user.ui.UserListViewModel
import com.valvilio.room.discover.DiscoverViewModel
import kotlinx.coroutines.flow.catch
import unnamed.AnalyticsLogger
import unnamed.DiscoverPage
import com.valvilio.room.utils.NetworkUtil
import unnamed.RewardManager
import unnamed.RoomRatTracker
import unnamed.SuggestedUsersDataSource
import unnamed.UserApi

class DiscoverOfficialUsersViewModel(
    app: Application,
    private val discoverViewModel: DiscoverViewModel,
    repository: UserApi,
    roomRatTracker: RoomRatTracker,
    roomRewardManager: RewardManager
) : UserListViewModel(
    app, repository, roomRatTracker, roomRewardManager, false
) {
    override fun getPgn(): String = DiscoverPage.OFFICIAL_USERS.pageName
    override fun getSsc(): String = "discover"

    /**
     * Pages hold 20 items, and the next page is fetched once the list is within 5 items of its
     * end. With placeholders off, only users that have actually loaded are counted.
     */
    override val pagedUsers = Pager(PagingConfig(
        pageSize = 20, prefetchDistance = 5, enablePlaceholders = false
    ), null, {
        // This page size should stay equal to pageSize above.
        SuggestedUsersDataSource(
            20,
            isNetworkAvailable = { NetworkUtil.isNetworkAvailable(app) },
            onDataLoaded = { skip, officialUsers ->
                // The first page replaces the list shared with the discover screen
                if (skip == 0L) {
                    // A skip of 0 means a fresh first load, so old rankings are cleared instead of
                    // duplicated. Later pages append, so two pages of 20 leave 40 users in the
                    // list.
                    discoverViewModel.userRankings.clear()
                }
                discoverViewModel.userRankings.addAll(officialUsers)
            },
            onServerError = { throwable, code -> handleServerError(throwable, code) }
        )
    }).flow.catch { t ->
        AnalyticsLogger.logEventWithExtras(
            "DiscoverOfficialUser",
            mapOf(
                "source" to "OfficialUsersDataSource",
                "cause" to t.javaClass.simpleName
            )
        )
    }.cachedIn(discoverViewModel.viewModelScope)

    /**
     * Does not invalidate the pager here; it only resets the discover view model's load flags.
     */
    override fun refresh() {
        discoverViewModel.resetLoadFlags()
    }
}
