/*
 * Shows the user ranking list on the discover screen by driving a paging adapter from the view
 * model's paged users. startCollectingUsersData merges the adapter's load states with the paging
 * stream and picks what to show: official users from the shared discover view model, placeholder,
 * empty, error or real paging data. The result is held in a StateFlow scoped to the discover view
 * model and observed as LiveData, and each emission is submitted with blank separators inserted.
 * Dependencies are injected at construction, and the factory passes them into the ranking view
 * model when viewModel is first read.
 */
package com.valvilio.room.discover.ranking.user

import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import androidx.paging.LoadState
import androidx.paging.LoadStates
import androidx.paging.PagingData

import com.valvilio.room.R
import com.valvilio.room.RoomApp
import com.valvilio.room.common.paging_list.user.ui.UserListViewModel
import com.valvilio.room.discover.base.DiscoverUsersBaseFragment

import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combineTransform
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.stateIn

import retrofit2.HttpException

import java.net.SocketTimeoutException

import unnamed.AnalyticsLogger
import unnamed.DiscoverPage
import unnamed.Logger2
import unnamed.UserListEvent
import unnamed.UserListTab
import unnamed.UserPagedAdapterConfig
import unnamed.insertBlankSeparators

class DiscoverRankingUserFragment : DiscoverUsersBaseFragment(DiscoverPage.USER_RANKING) {
    //region | Properties
    companion object {
        const val TAG = "DiscoverRankingUser"
        const val ITEM_PER_PAGE = 20
        /**
         * Prefetch distance derived from the page size: 20 / 4 = 5 items.
         */
        const val ITEM_PREFETCH = ITEM_PER_PAGE / 4

        /**
         * Wraps the data with blank separators built from the fragment's empty list message item
         * before handing it to the adapter.
         */
        private fun submitUsers(page: DiscoverRankingUserFragment, pagingData: PagingData<UserListEvent>) {
            Logger2.tag(TAG).log("Submit Data: Ranking Users")
            page.submitPagingData(pagingData.insertBlankSeparators(page.emptyListMessageItem))
        }
    }

    /**
     * Created lazily on first access, so the injected fields the factory reads must already be set
     * by then.
     */
    private val viewModel: DiscoverRankingUsersViewModel by viewModels {
        ViewModelFactory(this)
    }

    override fun getViewModel(): UserListViewModel = viewModel
    //endregion

    //region | Lifecycle
    init {
        // Runs in the constructor, before any lifecycle callback, so the injected members are
        // ready before the view model is built.
        RoomApp.netComponent.inject(this)
    }
    //endregion

    //region | Implementations
    override fun getAdapterConfig(): UserPagedAdapterConfig {
        return UserPagedAdapterConfig(
            contentType = UserListTab.USER_RANKING,
            showRanking = true
        )
    }

    override fun getUserType(): UserListEvent.UserType {
        return UserListEvent.UserType.RankingUser
    }

    override fun getEmptyMessageStringRes(): Int {
        return R.string.discover_ranking_item_empty_message
    }

    // Combines the paging data with the adapter's load states and submits the result
    override fun startCollectingUsersData() {
        // When there is no adapter yet, nothing is collected and the view stays unchanged.
        pagingAdapter?.also {
            val pagingDataFlow = viewModel.pagedUsers
            val initData = getDummyPagingData()
            val emptyData = getEmptyPagingData()
            val  errorData = getErrorPagingData()
            val logTag = "$TAG: PagingExt: "

            // Duplicate load states are dropped first, and combineTransform reruns the block
            // whenever either flow emits, pairing it with the latest value of the other.
            val paginatedData = it.loadStateFlow
                .distinctUntilChanged()
                .combineTransform(pagingDataFlow) { loadStates, pagingData ->
                    var dataToEmit: PagingData<UserListEvent>? =
                        null // Variable untuk menyimpan data yang akan di-emit

                    // Check if there are any pending users to include
                    val pendingUsers = discoverViewModel.officialUsers
                    // Official users fill dataToEmit first, so the error fallbacks below keep
                    // them. Append and prepend are marked as reached-end, so no further pages are
                    // requested for this list.
                    if (!(pendingUsers.isNullOrEmpty())) {
                        // Create PagingData from the pending users list
                        dataToEmit = PagingData.from(
                            pendingUsers,
                            sourceLoadStates = LoadStates(
                                refresh = LoadState.NotLoading(false),
                                append = LoadState.NotLoading(true),
                                prepend = LoadState.NotLoading(true),
                            )
                        )
                    }

                    // A failed refresh chooses its output based on whether the view already shows
                    // data.
                    if (loadStates.refresh is LoadState.Error) {
                        val error = (loadStates.refresh as LoadState.Error).error
                        if (!hasViewData) {
                            // No data on the view yet: prefer loaded, empty or error data over the paging data
                            when (error) {
                                is HttpException, is SocketTimeoutException -> {
                                    Logger2.tag(logTag)
                                        .log("${if (error is HttpException) "HTTP" else "Socket Time Out"} Error: Else | Emit: ${if (dataToEmit != null) "Loaded Data" else if (errorData != null) "Error Data" else "Paging Data"}")
                                    // With no official users and a non-null error item, an HTTP
                                    // failure shows the error data. Only when both are null does
                                    // the raw paging data pass through.
                                    dataToEmit = dataToEmit ?: errorData ?: pagingData
                                }

                                else -> {
                                    Logger2.tag(logTag)
                                        .log("Error: Else | Emit: ${if (dataToEmit != null) "Loaded Data" else if (emptyData != null) "Empty Data" else if (errorData != null) "Error Data" else "Paging Data"}")
                                    // Other failures prefer the empty-list data over the error
                                    // data, for example an unexpected exception with empty data
                                    // available shows the empty message.
                                    dataToEmit = dataToEmit ?: emptyData ?: errorData ?: pagingData
                                }
                            }
                        } else {
                            Logger2.tag(logTag).log("Error: Has Data On View | Emit: Paging Data")
                            // Once the view has data, that data is kept by emitting the paging
                            // data, which replaces any official users chosen above.
                            dataToEmit = pagingData
                        }

                        emit(dataToEmit)
                    } else if (loadStates.refresh is LoadState.Loading) {
                        // While refreshing, the placeholder is only emitted again when the view
                        // already has data. Otherwise the initial StateFlow value is already
                        // showing it.
                        Logger2.tag(logTag).log("Loading")
                        if (hasViewData) {
                            Logger2.tag(logTag).log("Emit: Init Data")
                            emit(initData)
                        }
                        // Setting the placeholder here keeps the first-page flag untouched during
                        // loading.
                        dataToEmit = initData
                    } else if (loadStates.refresh is LoadState.Loading) {
                        Logger2.tag(logTag).log("Emit: Paging Data: Load State Unknown")
                    } else {
                        Logger2.tag(logTag).log("Emit: Paging Data")
                        // A refresh that is not loading and not failed passes the paging data
                        // through unchanged.
                        emit(pagingData)
                        dataToEmit = pagingData
                    }

                    // Mark the page as loaded once data other than the initial data was handled
                    if (dataToEmit != initData) {
                        Logger2.tag(logTag).log("On Page Loaded")
                        // Clears this page's first-page flag in the shared discover view model
                        // once real, empty or error data has been handled.
                        discoverViewModel.firstPageFlags.put(DiscoverPage.USER_RANKING, false)
                    }
                }
                .catch { exception ->
                    AnalyticsLogger.logEventWithExtras(
                        TAG, mapOf(
                            "source" to "CombineWithLoadState",
                            "cause" to exception.javaClass.simpleName
                        )
                    )
                }
                .stateIn(discoverViewModel.viewModelScope, SharingStarted.WhileSubscribed(5000), initData)
                .asLiveData()

            // Observe the combined data and submit it to the adapter
            paginatedData.observe(viewLifecycleOwner) { pagingData -> submitUsers(this, pagingData) }
        }
    }
    //endregion

    //region | ViewModel
    class ViewModelFactory(private val fragment: DiscoverRankingUserFragment) :
        ViewModelProvider.Factory {
        /**
         * Ignores modelClass and always builds the ranking view model, so this factory only suits
         * this fragment's viewModels call.
         */
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return DiscoverRankingUsersViewModel(
                fragment.app,
                fragment.discoverViewModel,
                fragment.repository,
                fragment.roomRatTracker,
                fragment.roomRewardManager
            ) as T
        }
    }
    //endregion
}
