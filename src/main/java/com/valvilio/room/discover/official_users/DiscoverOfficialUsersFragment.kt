package com.valvilio.room.discover.official_users

import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.asLiveData
import com.valvilio.room.R
import com.valvilio.room.common.paging_list.user.ui.UserListViewModel
import com.valvilio.room.discover.base.DiscoverUsersBaseFragment
import kotlinx.coroutines.flow.catch
import unnamed.AnalyticsLogger
import unnamed.DiscoverPage
import unnamed.UserListEvent
import unnamed.UserListTab
import unnamed.UserPagedAdapterConfig
import unnamed.insertBlankSeparators

/**
 * The official users page of the discover tab: the suggested official accounts, paged, with a
 * follow button on each row.
 */
class DiscoverOfficialUsersFragment : DiscoverUsersBaseFragment(DiscoverPage.OFFICIAL_USERS) {

    private val viewModel: DiscoverOfficialUsersViewModel by viewModels {
        object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T =
                DiscoverOfficialUsersViewModel(
                    app, discoverViewModel, repository, roomRatTracker, roomRewardManager
                ) as T
        }
    }

    override fun getViewModel(): UserListViewModel = viewModel

    override fun getUserType(): UserListEvent.UserType = UserListEvent.UserType.OfficialUser

    override fun getAdapterConfig(): UserPagedAdapterConfig =
        UserPagedAdapterConfig(contentType = UserListTab.USER_OFFICIAL)

    override fun getEmptyMessageStringRes(): Int = R.string.discover_official_users_empty_message

    override fun startCollectingUsersData() {
        viewModel.pagedUsers
            .catch { e ->
                AnalyticsLogger.logEventWithExtras(
                    TAG, mapOf("source" to "OfficialUsers", "cause" to e.javaClass.simpleName)
                )
            }
            .asLiveData()
            .observe(viewLifecycleOwner) { pagingData ->
                // The first delivered page means this page no longer needs its first load.
                discoverViewModel.firstPageFlags[DiscoverPage.OFFICIAL_USERS] = false
                submitPagingData(pagingData.insertBlankSeparators(emptyListMessageItem))
            }
    }

    companion object {
        const val TAG = "DiscoverOfficialUsers"
    }
}
