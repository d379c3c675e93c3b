/*
 * Shows the discover item ranking as a paged list, with the ranking-specific view model plugged
 * into the shared discover base fragment. Picking a genre goes through the shared discover view
 * model and then forces a refresh. A content-type change refreshes only while that page's
 * first-page flag is still true. The paging pipeline picks live, cached, empty, error or
 * placeholder data from the adapter's refresh state, and clears the ranking first-page flag once
 * anything but the placeholder is produced. The observer reads the genre bar item set in
 * onViewCreated, so collection must not deliver data before the view exists.
 */
package com.valvilio.room.discover.ranking.item

import com.valvilio.room.utils.RoomCommonUtil
import android.net.Uri
import android.os.Bundle
import android.view.View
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
import com.valvilio.room.common.paging_list.collect.ui.CollectListViewModel
import com.valvilio.room.discover.base.DiscoverItemsBaseFragment
import com.valvilio.room.model.IchibaCategoryModel
import com.valvilio.room.utils.URLSpanNoUnderline
import java.net.SocketTimeoutException
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combineTransform
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.stateIn
import retrofit2.HttpException
import unnamed.AnalyticsLogger
import unnamed.CollectPagedAdapterActions
import unnamed.CollectPagedAdapterConfig
import com.valvilio.room.search.HashTagUtil
import unnamed.ContentTypeAware
import unnamed.DiscoverPage
import unnamed.FeedItem
import unnamed.GenreBarBinding
import unnamed.Logger2
import unnamed.insertGenreBar

class DiscoverRankingItemFragment : DiscoverItemsBaseFragment(DiscoverPage.ITEM_RANKING),
    ContentTypeAware<DiscoverPage> {

    companion object {
        const val TAG = "DiscoverRankingItem"
    }

    override val collectType: FeedItem.CollectType
        get() = FeedItem.CollectType.Ranking
    override fun getEmptyMessageStringRes(): Int = R.string.discover_ranking_item_empty_message

    /**
     * Builds a new list on every read: a synthetic "all" entry (ALL_TEMP_ID, level 1) always comes
     * first, then the categories from RoomCommonUtil. For example, three stored categories give
     * four entries, with "all" at index 0.
     */
    override val genreList: List<IchibaCategoryModel>
        get() {
            val genreList = mutableListOf<IchibaCategoryModel>()
            genreList.add(IchibaCategoryModel().apply {
                id = IchibaCategoryModel.ALL_TEMP_ID
                name = getString(R.string.genre_all)
                level = 1
            })
            genreList.addAll(RoomCommonUtil.getIchibaCategories())
            return genreList
        }

    override val selectedGenre: IchibaCategoryModel?
        get() = navViewModel.selectedCategory


    /**
     * The factory ignores modelClass and always builds DiscoverRankingItemsViewModel, so the
     * unchecked cast holds only while this delegate asks for a CollectListViewModel. The
     * viewModels delegate creates the instance on first access and scopes it to this fragment.
     */
    override val viewModel: CollectListViewModel by viewModels {
        object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                @Suppress("UNCHECKED_CAST")
                return DiscoverRankingItemsViewModel(
                    app,
                    discoverViewModel(),
                    repository,
                    roomRatTracker,
                    roomRewardManager
                ) as T
            }
        }
    }

    /**
     * The new genre reaches the shared discover view model, together with this fragment's view
     * model, before the refresh starts.
     */
    override fun handleGenre(newGenre: IchibaCategoryModel) {
        discoverViewModel().onGenreSelected(newGenre, viewModel)
        // force refresh data when selecting a new genre value
        onRefresh(false)
    }

    override val isLoadingData: Boolean
        get() = viewModel.loading

    override val adapterActions: CollectPagedAdapterActions
        get() = CollectPagedAdapterActions(
            onLikeButtonClicked = viewModel::likeCollectWithCallback,
            onUnlikeButtonClicked = viewModel::unlikeCollect,
            afterHashTagClickAction = object : URLSpanNoUnderline.UrlSpanClickListener {
                override fun onUrlSpanClicked(uri: Uri) {
                    openSearchView(uri)
                }
            },
            afterLikeClickAction = { collect, _ ->
                if (collect.isLiked) {
                    trackLikeAdjust()
                }
            }
        )

    override val adapterConfig: CollectPagedAdapterConfig
        get() = CollectPagedAdapterConfig(
            imageSource = "explore_" + viewModel.pgn,
            showRanking = true,
            showUser = true,
            showIconsAndCounts = true,
            showButtons = true,
            showPriceAndStatus = true,
            hashTagUriFilter = HashTagUtil.DISCOVER_FILTER
        )

    /**
     * The screen view is logged on every change. A missing flag for the type reads as null rather
     * than true, so it does not trigger a refresh. The pipeline below sets the ranking flag to
     * false after the first real page, so later switches back to this page skip the refresh.
     */
    override fun onContentTypeChanged(type: DiscoverPage) {
        AnalyticsLogger.logEventWithExtras(TAG, mapOf("event" to "Screen View"))
        if (discoverViewModel().firstPageFlags[type] == true) {
            onRefresh(false)
        }
        viewModel.trackPageView()
    }

    override val currentContentType: DiscoverPage
        get() = this.type

    /**
     * Both bindings are set in onViewCreated, and the paging observer reads genreBarItem. Touching
     * either one before the view is created throws.
     */
    private lateinit var genreBarBinding: GenreBarBinding
    private lateinit var genreBarItem: FeedItem.BindingItem<DiscoverPage>

    init {
        // Injection runs at construction, before any lifecycle callback and before the lazy view
        // model factory can read the injected dependencies.
        RoomApp.netComponent.inject(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        genreBarBinding = GenreBarBinding.inflate(layoutInflater)
        genreBarItem = FeedItem.BindingItem(genreBarBinding, this, this.type)
    }

    override fun startCollectingCollectsData() {
        // Nothing is collected when there is no adapter. The combined flow is shared in the
        // discover view model's scope, stays active for 5 seconds after the last subscriber, and
        // starts from a placeholder. It is observed through LiveData bound to the view lifecycle.
        // Each value gets the genre bar and the empty-message item inserted before it is
        // submitted.
        getAdapter()?.run {
            val collectPagingData = viewModel.getCollectPagingData()
            val errorData = errorPagingData()
            val emptyData = emptyPagingData()
            // These are built once, before the flow, so the closing comparison checks against this
            // same placeholder object. The error and empty variants can be null and are only used
            // through null-safe fallbacks.
            val initialData = placeholderPagingData()
            // Chooses which paging data to show depending on the refresh load state
            loadStateFlow
                .distinctUntilChanged()
                .combineTransform(collectPagingData) { localLoadState, combinedFounderItems ->
                    val logTag = "$TAG: PagingExt: "

                    // Cached ranked items from the discover view model become a static fallback
                    // page. Empty or null gives no fallback. Prepend and append are marked as
                    // ended, so this page never asks for more.
                    val restoredData = discoverViewModel().rankedItems.let { items ->
                        if (items.isNullOrEmpty()) {
                            null
                        } else {
                            PagingData.from(
                                items,
                                LoadStates(
                                    refresh = LoadState.NotLoading(endOfPaginationReached = false),
                                    prepend = LoadState.NotLoading(endOfPaginationReached = true),
                                    append = LoadState.NotLoading(endOfPaginationReached = true)
                                )
                            )
                        }
                    }
                    // While refreshing, the placeholder is emitted only if the adapter already
                    // holds items; otherwise nothing is emitted. Either way the result stays the
                    // placeholder, so the first-page flag is not cleared.
                    val finalData = when (val refresh = localLoadState.refresh) {
                        is LoadState.Loading -> {
                            Logger2.AppLoggerFactory.getTree(logTag).log("Loading")
                            if (hasCollectItems()) {
                                Logger2.AppLoggerFactory.getTree(logTag).log("Emit: Init Data")
                                emit(initialData)
                            }
                            initialData
                        }
                        is LoadState.Error -> {
                            // Fallback order. If items are already shown, the live paging data is
                            // kept. On HTTP or timeout errors the order is cache, then error page,
                            // then live data. Any other error tries the empty page before the
                            // error page. For example, a timeout with no cached items and a
                            // non-null error page shows the error page.
                            val appError = refresh.error
                            val hasData = hasCollectItems()
                            val newData = if (hasData) {
                                Logger2.AppLoggerFactory.getTree(logTag)
                                    .log("Error: Has Data On View | Emit: Paging Data")
                                combinedFounderItems
                            } else if (appError is HttpException) {
                                Logger2.AppLoggerFactory.getTree(logTag)
                                    .log("HTTP Error: Else | Emit: ${restoredData?.let { "Loaded Data" } ?: errorData?.let { "Error Data" } ?: "Paging Data"}")
                                restoredData ?: errorData ?: combinedFounderItems
                            } else if (appError is SocketTimeoutException) {
                                Logger2.AppLoggerFactory.getTree(logTag)
                                    .log("Socket Time Out Error: Else | Emit: ${restoredData?.let { "Loaded Data" } ?: errorData?.let { "Error Data" } ?: "Paging Data"}")
                                restoredData ?: errorData ?: combinedFounderItems
                            } else {
                                Logger2.AppLoggerFactory.getTree(logTag)
                                    .log("Error: Else | Emit: ${restoredData?.let { "Loaded Data" } ?: emptyData?.let { "Empty Data" } ?: errorData?.let { "Error Data"} ?: "Paging Data"}")
                                restoredData ?: emptyData ?: errorData ?: combinedFounderItems
                            }
                            emit(newData)
                            newData
                        }
                        is LoadState.NotLoading -> {
                            // A finished refresh always shows the live paging data, whether or not
                            // pagination has ended.
                            Logger2.AppLoggerFactory.getTree(logTag).log("Emit: Paging Data")
                            emit(combinedFounderItems)
                            combinedFounderItems
                        }
                    }
                    // Any result other than the placeholder counts as the first page having
                    // loaded.
                    if (finalData != initialData) {
                        Logger2.AppLoggerFactory.getTree(logTag).log("On Page Loaded")
                        discoverViewModel().firstPageFlags[DiscoverPage.ITEM_RANKING] = false
                    }
                }
                .catch {
                    // Logs only the exception's class name. After this the flow completes, so no
                    // further paging data arrives until collection starts again.
                    AnalyticsLogger.logEventWithExtras(
                        TAG,
                        mapOf(
                            "source" to "CombineWithLoadState",
                            "cause" to it.javaClass.simpleName
                        )
                    )
                }
                .stateIn(
                    discoverViewModel().viewModelScope,
                    SharingStarted.WhileSubscribed(5000),
                    placeholderPagingData()
                )
                .asLiveData()
                .observe(viewLifecycleOwner) { pagingData ->
                    submitPagingData(
                        pagingData.insertGenreBar(
                            genreBarItem,
                            getEmptyListMessageItem()
                        ),
                    )
                }
        }
    }
}
