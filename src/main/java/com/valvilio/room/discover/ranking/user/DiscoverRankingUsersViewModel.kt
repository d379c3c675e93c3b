/*
 * Supplies the discover screen's ranking-user list to the shared user-list base class, and copies
 * every loaded page into the parent discover view model's officialUsers list. A Pager takes its
 * page size and prefetch distance from DiscoverRankingUserFragment and builds a
 * RankingPagedSource. That source gets three callbacks: a connectivity check, a page-append step
 * and a server-error handler. Errors from the paging flow are logged to analytics, and the flow is
 * cached in the discover view model's scope. Refresh goes through that parent view model too.
 */
package com.valvilio.room.discover.ranking.user

import android.app.Application
import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import com.valvilio.room.common.paging_list.user.ui.UserListViewModel
import com.valvilio.room.discover.DiscoverViewModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import unnamed.AnalyticsLogger
import unnamed.DiscoverPage
import com.valvilio.room.utils.NetworkUtil
import unnamed.RankingPagedSource
import unnamed.RewardManager
import unnamed.RoomRatTracker
import unnamed.UserApi
import unnamed.UserListEvent

@StabilityInferred(parameters = 0)
class DiscoverRankingUsersViewModel(
  app: Application,
  private val discoverViewModel: DiscoverViewModel,
  repository: UserApi,
  roomRatTracker: RoomRatTracker,
  roomRewardManager: RewardManager
) : UserListViewModel(app, repository, roomRatTracker, roomRewardManager, false) {

    /**
     * Wrapped in a function so the paging source's lambda can check connectivity again on each
     * load.
     */
    private fun isNetworkAvailable(app: Application): Boolean = NetworkUtil.isNetworkAvailable(app)

    // An offset of 0 is a fresh load, so the shared list starts over.
    private fun DiscoverRankingUsersViewModel.appendRankingUsers(
      offset: Long,
      rankingUsers: List<UserListEvent>
    ) {
        if (offset == 0L) discoverViewModel.officialUsers.clear()
        // Example: a first page of 20 users and then a second page of 20 leave 40 entries, and a
        // reload at offset 0 brings the list back to the new first page.
        discoverViewModel.officialUsers.addAll(rankingUsers)
    }

    /**
     * The factory lambda runs for each new paging generation and builds a fresh
     * RankingPagedSource; the last PagingConfig argument turns placeholders off.
     */
    private val rankingUsersFlow: Flow<PagingData<UserListEvent>> =
      Pager(PagingConfig(DiscoverRankingUserFragment.ITEM_PER_PAGE, DiscoverRankingUserFragment.ITEM_PREFETCH, false)) {
          RankingPagedSource(
            DiscoverRankingUserFragment.ITEM_PER_PAGE,
            { isNetworkAvailable(app) },
            { offset, items -> appendRankingUsers(offset, items) },
            { msg, code -> handleServerError(msg, code) },
          )
      }.flow.catch {
          // Only the exception's class name is logged; catch emits nothing, so the flow ends after
          // an upstream error. The cache uses discoverViewModel's scope, so cached pages last as
          // long as that view model, not this one.
          AnalyticsLogger.logEventWithExtras(
            "DiscoverRankingUser",
            mapOf(
                          "source" to "RankingUsersDataSource",
                          "cause" to it::class.java.simpleName
                          )
                      )
      }.cachedIn(discoverViewModel.viewModelScope)

    override fun getPgn(): String = DiscoverPage.USER_RANKING.pageName
    override fun getSsc(): String = "discover"

    /**
     * Returns the same cached flow on every read, so all collectors share one paging stream.
     */
    override val pagedUsers: Flow<PagingData<UserListEvent>>
      get() = rankingUsersFlow

    /**
     * Only resets the discover view model's load flags; this class does not invalidate the pager
     * itself.
     */
    override fun refresh() {
        discoverViewModel.resetLoadFlags()
    }
}
