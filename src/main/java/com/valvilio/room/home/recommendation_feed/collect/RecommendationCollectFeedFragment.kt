/*
 * Shows recommended collects inside the home screen's content host and keeps its list, refresh and
 * page-view tracking in step with the selected home tab. A refresh requested while another tab is
 * selected is deferred through the view model's shouldTrack flag. It runs when the parent's feed
 * state next reports this feed. Paging data from the view model is filtered against liked ids,
 * then merged with the adapter's load states to decide whether the list shows placeholders, fresh
 * pages, items the view model already holds, or error or empty data. An expired session clears
 * session data and asks for a new login.
 */
package com.valvilio.room.home.recommendation_feed.collect

import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import androidx.paging.LoadState
import androidx.paging.LoadStates
import androidx.paging.PagingData
import androidx.paging.filter
import androidx.recyclerview.widget.RecyclerView
import com.valvilio.room.R
import com.valvilio.room.RoomApp
import com.valvilio.room.common.navigation.MainNaviViewModel
import com.valvilio.room.common.paging_list.collect.ui.CollectListFragment
import com.valvilio.room.home.HomeContentType
import com.valvilio.room.utils.URLSpanNoUnderline
import java.net.SocketTimeoutException
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.combineTransform
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import retrofit2.HttpException
import unnamed.AnalyticsLogger
import unnamed.CollectPagedAdapterActions
import unnamed.CollectPagedAdapterConfig
import com.valvilio.room.search.HashTagUtil
import unnamed.FeedItem
import unnamed.HomeContentViewModel
import unnamed.Logger2
import unnamed.insertEmptyListMessage

class RecommendationCollectFeedFragment : CollectListFragment() {

    /**
     * Shared with the activity; it drives the category bar's visibility and supplies the screen
     * title and the current home content type.
     */
    private val navigationViewModel by activityViewModels<MainNaviViewModel>()
    /**
     * Scoped to the parent fragment, so its state and its flags (isReady, feedId) are shared with
     * the host that switches between home content types.
     */
    val feedViewModel by viewModels<HomeContentViewModel>(ownerProducer = {
        requireParentFragment()
    })

    /**
     * Scoped to this fragment and built by a hand-written factory, because the constructor needs
     * injected dependencies and the activity view model's screen title; the unchecked cast holds
     * because this factory only ever builds this view model type.
     */
    override val viewModel: RecommendationCollectFeedViewModel by viewModels(
        ownerProducer = { this },
        factoryProducer = {
            object : ViewModelProvider.Factory {
                @Suppress("UNCHECKED_CAST")
                override fun <T : ViewModel> create(modelClass: Class<T>): T =
                    RecommendationCollectFeedViewModel(
                        app,
                        authManager,
                        repository,
                        roomRatTracker,
                        roomRewardManager,
                        navigationViewModel.screenTitle
                    ) as T
            }
        }
    )

    init {
        // Injection runs at construction, before any lazy view model is created, so the factory
        // finds its dependencies already set.
        RoomApp.netComponent.inject(this)
    }

    /**
     * Built anew on every read: likes and unlikes go to the view model, and collect clicks are
     * reported as recommended-collect displays.
     */
    override val adapterActions: CollectPagedAdapterActions
        get() = CollectPagedAdapterActions(
            onLikeButtonClicked = viewModel::likeCollectWithCallback,
            onUnlikeButtonClicked = viewModel::unlikeCollect,
            onCollectClicked = viewModel::trackRecommendedCollectDisplay,
            afterHashTagClickAction = object : URLSpanNoUnderline.UrlSpanClickListener {
                override fun onUrlSpanClicked(uri: Uri) {
                    openSearchView(uri = uri)
                }
            },
            afterLikeClickAction = { collect, _ ->
                if (collect.isLiked) {
                    trackLikeAdjust()
                }
            }
        )

    override val collectType: FeedItem.CollectType get() = FeedItem.CollectType.Recommend

    /**
     * The image source is tagged with the view model's pgn; for example, a pgn of "a1" gives
     * "explore_a1".
     */
    override val adapterConfig: CollectPagedAdapterConfig
        get() = CollectPagedAdapterConfig(
            imageSource = "explore_${viewModel.pgn}",
            showPriceAndStatus = true,
            showBundledCollects = true,
            showUser = true,
            showRootUser = true,
            showIconsAndCounts = true,
            hashTagUriFilter = HashTagUtil.FEED_FILTER
        )

    override fun getEmptyMessageStringRes(): Int = R.string.home_recommendation_feed_empty_message

    override fun initRecyclerView() {
        super.initRecyclerView()
        getBinding().recyclerListView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Scrolling down (positive dy) hides the categories, while scrolling up or a
                // zero-distance callback shows them; postValue delivers the change to observers
                // later, on the main thread.
                navigationViewModel.showCategories().postValue(dy <= 0)
            }
        })
    }

    override fun onRefresh(shouldPageView: Boolean) {
        // The visibility flag is stored even when the refresh itself is deferred.
        viewModel.visible = shouldPageView
        refreshFeedIfSelected(shouldPageView = shouldPageView)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeFeedState()
        observeLoginState()
    }

    // Refreshes now when the feed is shown, otherwise marks it to be refreshed once it is.
    fun refreshFeedIfSelected(shouldPageView: Boolean) {
        if (isRecommendationFeedSelected()) {
            // Clearing the flag stops the feed-state observer from refreshing a second time.
            viewModel.shouldTrack = false
            super.onRefresh(shouldPageView)
        } else {
            viewModel.shouldTrack = true
        }
    }

    /**
     * Returns false while the parent has not yet published any state.
     */
    fun isRecommendationFeedSelected(): Boolean =
        feedViewModel.state.value?.contentType ==
                HomeContentType.RECOMMENDATION_FEED

    fun observeFeedState() {
        // For each state update that names this feed and is not marked to skip interaction, a
        // pending refresh is carried out first and then a page view is tracked.
        feedViewModel.state.observe(viewLifecycleOwner) { state ->
            if (!state.skipFeedInteraction &&
                state.contentType == HomeContentType.RECOMMENDATION_FEED
            ) {
                if (viewModel.shouldTrack) {
                    refreshFeedIfSelected(shouldPageView = false)
                }
                viewModel.trackPageView(feedViewModel.isReady)
                // Resetting isReady means only the first page view after the host marks it ready
                // is tracked with true; later ones pass false.
                feedViewModel.isReady = false
            }
        }
        feedViewModel.feedContentType.observe(viewLifecycleOwner) { type ->
            if (type == HomeContentType.RECOMMENDATION_FEED) {
                // Publishes this feed's pgn as the host's feed id whenever this content type
                // becomes current.
                feedViewModel.feedId = viewModel.pgn
            }
        }
        feedViewModel.trackingState.observe(viewLifecycleOwner) {
            // Reads the activity's home content type, not the parent's state, so a tracking signal
            // while another tab is shown tracks nothing.
            if (navigationViewModel.homeContentType ==
                HomeContentType.RECOMMENDATION_FEED
            ) {
                viewModel.trackPageView(false)
            }
        }
    }

    override fun startCollectingCollectsData() {
        // Nothing is collected until the base class has an adapter.
        getAdapter()?.let { listAdapter ->
            val filteredPagingData = viewModel.getCollectPagingData()
                .combine(viewModel.likedIds) { pagingData, likedIds ->
                    viewModel.run {
                        // combine re-runs on each likedIds emission, so the same pages are
                        // filtered again whenever the liked set changes.
                        pagingData.filter { isNewRecommendation(it, likedIds) }
                    }
                }.catch {
                    // catch logs the failure and swallows it, so the filtered flow simply
                    // completes and the list keeps its last data.
                    AnalyticsLogger.logEventWithExtras(
                        TAG,
                        mapOf(
                            "source" to "FilterWithDataToRemove",
                            "cause" to it.javaClass.simpleName
                        )
                    )
                }
            // Built once here so that the Loading branch and the final check below compare against
            // the same placeholder.
            val initData = placeholderPagingData()
            val emptyPagingData = emptyPagingData()
            val errorPagingData = errorPagingData()
            val logTag = "$TAG: PagingExt: "
            // distinctUntilChanged drops repeated load states; combineTransform re-runs the block
            // whenever either the load states or the filtered data change, and only explicit emit
            // calls reach the list.
            listAdapter.loadStateFlow
                .distinctUntilChanged()
                .combineTransform(filteredPagingData) { loadStates, pagingData ->
                    // Items already held by the view model, with every page marked as loaded.
                    val dataWithRecommendationsItem =
                        if (viewModel.feedItems.isNullOrEmpty().not()) {
                            // The source load states report prepend and append as finished, so
                            // paging asks for nothing beyond these held items.
                            PagingData.from(
                                data = viewModel.feedItems,
                                sourceLoadStates =
                                    LoadStates(
                                        refresh = LoadState.NotLoading(endOfPaginationReached = false),
                                        prepend = LoadState.NotLoading(endOfPaginationReached = true),
                                        append = LoadState.NotLoading(endOfPaginationReached = true)
                                    )
                            )
                        } else {
                            null
                        }
                    var finalData: PagingData<FeedItem> = pagingData
                    // LoadState is sealed, so the branches below cover Error, Loading and
                    // NotLoading.
                    when (val refreshResult = loadStates.refresh) {
                        is LoadState.Error -> {
                            val errorMessage = refreshResult.error
                            // With nothing on screen, fall back to the best data available.
                            if (!hasCollectItems()) {
                                // HTTP and timeout failures prefer held items, then error data,
                                // while other failures also try empty data before error data; for
                                // example, a timeout with no held items and non-null error data
                                // shows the error data.
                                val emit = when (errorMessage) {
                                    is HttpException, is SocketTimeoutException -> {
                                        Logger2.AppLoggerFactory.forTag(logTag)
                                            .log("${if (errorMessage is HttpException) "HTTP" else "Socket Time Out"} Error: Else | Emit: ${if (dataWithRecommendationsItem != null) "Loaded Data" else if (errorPagingData != null) "Error Data" else "Paging Data"}")
                                        dataWithRecommendationsItem ?: errorPagingData
                                        ?: pagingData
                                    }

                                    else -> {
                                        Logger2.AppLoggerFactory.forTag(logTag)
                                            .log("Error: Else | Emit: ${if (dataWithRecommendationsItem != null) "Loaded Data" else if (emptyPagingData != null) "Empty Data" else if (errorPagingData != null) "Error Data" else "Paging Data"}")
                                        dataWithRecommendationsItem ?: emptyPagingData ?: errorPagingData
                                        ?: pagingData
                                    }
                                }
                                finalData = emit
                            } else {
                                Logger2.AppLoggerFactory.forTag(logTag)
                                    .log("Error: Has Data On View | Emit: Paging Data")
                                // Items are already on screen, so a failing refresh does not
                                // replace them with fallback data.
                                finalData = pagingData
                            }
                            emit(finalData)
                        }

                        LoadState.Loading -> {
                            Logger2.AppLoggerFactory.forTag(logTag)
                                .log("Loading")
                            // With items on screen, a reload swaps them for placeholders; with an
                            // empty list, nothing is emitted and the list waits for the next
                            // state.
                            if (hasCollectItems()) {
                                Logger2.AppLoggerFactory.forTag(logTag)
                                    .log("Emit: Init Data")
                                finalData = initData
                                emit(initData)
                            } else {
                                finalData = initData
                            }
                        }

                        else -> {
                            loadStates.takeIf { it.refresh == LoadState.Loading }
                                ?.run {
                                    Logger2.AppLoggerFactory.forTag(logTag)
                                        .log("Emit: Paging Data: Load State Unknown")
                                    // do nothing not notify, wait until is different from loading
                                }
                                ?: run {
                                    // Refresh is NotLoading here, so the filtered data goes to the
                                    // list unchanged.
                                    Logger2.AppLoggerFactory.forTag(logTag)
                                        .log("Emit: Paging Data")
                                    finalData = pagingData
                                    emit(pagingData)
                                }
                        }
                    }
                    // Logs only when a branch chose something other than the placeholder, that is,
                    // after an error or a finished load.
                    finalData.takeIf { it != initData }
                        ?.run {
                            Logger2.AppLoggerFactory.forTag(logTag)
                                .log("On Page Loaded")
                        }
                }.catch {
                    // As above, a failure here is logged and ends the flow, leaving the list on
                    // whatever it last showed.
                    AnalyticsLogger.logEventWithExtras(
                        TAG,
                        mapOf(
                            "source" to "CombineWithLoadState",
                            "cause" to it.javaClass.simpleName
                        )
                    )
                }
                .stateIn(
                    viewModel.viewModelScope,
                    SharingStarted.WhileSubscribed(5000),
                    placeholderPagingData()
                )
                .asLiveData()
                .observe(viewLifecycleOwner) {
                    // Every value, placeholder included, gets the empty-list message item inserted
                    // before reaching the adapter. The state flow starts from a fresh placeholder
                    // and stays shared in viewModelScope for five seconds after the last observer
                    // leaves.
                    submitPagingData(it.insertEmptyListMessage(getEmptyListMessageItem()))
                }
        }
    }

    fun observeLoginState() {
        viewModel.sessionExpired.observe(viewLifecycleOwner) {
            // Runs in order in the view model's scope: session data is cleared, the logout helper
            // cleans up, then a login dialog is shown if a message handler is present.
            viewModel.viewModelScope.launch {
                authManager.clearSessionData()
                logoutHelper.cleanup()
                commonMessageHandler?.showLoginDialog()
            }
        }
    }

    companion object {
        /**
         * Serves as the analytics event name and as the prefix of the paging log tag.
         */
        const val TAG = "RecommendationCollectFeed"
    }
}
