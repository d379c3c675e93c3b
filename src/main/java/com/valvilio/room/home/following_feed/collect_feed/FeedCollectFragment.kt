/*
 * Shows the collect tab of a following feed as a paged staggered grid. It merges the adapter's
 * load states with the view model's paging stream to choose between cached items, placeholders,
 * empty or error pages and live data. Fixed items (genre bar, login prompt, title, messages, and
 * user and shop widgets) are added to each page before it is submitted. Widget lists and the
 * selected genre live in the activity-scoped navigation view model, so other screens see the same
 * values. Events from the parent fragment's view model and the event bus trigger refreshes, and
 * scroll positions decide when each widget's view is tracked.
 */
package com.valvilio.room.home.following_feed.collect_feed

import org.greenrobot.eventbus.Subscribe

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.Button
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.asLiveData
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.withResumed
import androidx.paging.LoadState
import androidx.paging.LoadStates
import androidx.paging.PagingData
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.valvilio.room.R
import com.valvilio.room.RoomApp
import com.valvilio.room.common.navigation.MainNaviViewModel
import com.valvilio.room.common.navigation.NavigationHelper
import com.valvilio.room.common.paging_list.collect.ui.CollectListFragment
import com.valvilio.room.home.following_feed.FollowingFeedFragment
import com.valvilio.room.home.following_feed.collect_feed.widget.WidgetAdapter
import com.valvilio.room.home.following_feed.collect_feed.widget.WidgetClickListener
import com.valvilio.room.home.following_feed.model.FollowingFeedContentType
import com.valvilio.room.model.CollectModel
import com.valvilio.room.model.IchibaCategoryModel
import com.valvilio.room.model.ShopWidgetModel
import com.valvilio.room.model.UserWidgetModel
import com.valvilio.room.model.WidgetItemModel
import com.valvilio.room.utils.URLSpanNoUnderline
import com.valvilio.room.widget.list.WidgetItemListActivity
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combineTransform
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import java.net.SocketTimeoutException
import javax.inject.Inject
import org.greenrobot.eventbus.ThreadMode
import retrofit2.HttpException
import unnamed.AnalyticsLogger
import unnamed.AppLoggerFactory
import unnamed.AppUtils
import unnamed.BrazeService
import unnamed.CollectPagedAdapterActions
import unnamed.CollectPagedAdapterConfig
import com.valvilio.room.search.HashTagUtil
import unnamed.ContentTypeAware
import unnamed.FeedCollectRepository
import unnamed.FeedEvent
import unnamed.FeedItem
import unnamed.FollowingFeedViewModel
import unnamed.GenreBarBinding
import unnamed.LoginHandler
import unnamed.LoginScreenNavigator
import unnamed.UriRouter
import unnamed.UserUpdatedEvent
import com.valvilio.room.common.view.setOnSingleClickListener

/**
 * Acts as the collect content type, the login navigator and the widget click receiver for the
 * feed, on top of the shared collect list behaviour.
 */
class FeedCollectFragment : CollectListFragment(),
    ContentTypeAware<FollowingFeedContentType>, LoginScreenNavigator, WidgetClickListener {

    /**
     * Filled by the injection call in the init block, so these fields are set when the fragment is
     * constructed, before any lifecycle callback.
     */
    @Inject
    lateinit var brazeService: BrazeService

    @Inject
    lateinit var feedCollectRepository: FeedCollectRepository

    @Inject
    lateinit var navigationHelper: NavigationHelper

    /**
     * Activity scoped, so the selected category, widget lists and screen title are shared with the
     * other screens of the same activity.
     */
    private val navigationViewModel by activityViewModels<MainNaviViewModel>()
    /**
     * Scoped to the parent fragment, so this tab receives the refresh, selection and scroll events
     * that the parent publishes.
     */
    private val feedViewModel by viewModels<FollowingFeedViewModel>(ownerProducer = { requireParentFragment() })

    /**
     * All lateinit items below are created in onViewCreated, and reading one before that throws.
     */
    private lateinit var genreBarBinding: GenreBarBinding
    private lateinit var genreBarItem: FeedItem.BindingItem<FollowingFeedContentType>
    private lateinit var loginItem: FeedItem.ContractItem
    private lateinit var titleItem: FeedItem.TitleItem
    private lateinit var nonLoginEmptyListMessageItem: FeedItem.MessageItem
    private lateinit var userWidgetItem: FeedItem.WidgetSectionItem
    private lateinit var shopWidgetItem: FeedItem.WidgetSectionItem

    /**
     * All four return the same screen title. They are passed as function references, so a widget
     * reads the title when it calls them rather than when it is built.
     */
    private fun getUserWidgetPgn() = navigationViewModel.screenTitle
    private fun getShopWidgetPgn() = navigationViewModel.screenTitle
    private fun getUserWidgetPgnForView() = navigationViewModel.screenTitle
    private fun getShopWidgetPgnForView() = navigationViewModel.screenTitle

    /**
     * A custom factory is needed because the view model takes injected services, this fragment and
     * the screen title. The viewModels delegate caches the instance, so the factory runs once per
     * view model store.
     */
    private val collectViewModel: FeedCollectViewModel by viewModels {
        object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>): T = FeedCollectViewModel(
                app, authManager, repository, brazeService, roomRatTracker, roomRewardManager, feedCollectRepository,
                this@FeedCollectFragment, navigationViewModel.screenTitle
            ) as T
        }
    }

    /**
     * Narrows the base class's view model to the feed type, so base code and this class use the
     * same instance.
     */
    override val viewModel: FeedCollectViewModel get() = collectViewModel
    override val currentContentType get() = FollowingFeedContentType.COLLECT

    /**
     * Reads the "sub-page-link" Uri from the activity intent held by the navigation view model. It
     * uses the typed overload on API 33 and later, and any exception while reading or routing
     * falls back to an empty router.
     */
    fun getSubPageLinkParams(): UriRouter {
        return try {
            val uri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                navigationViewModel.intent.getParcelableExtra("sub-page-link", Uri::class.java)
            } else {
                @Suppress("DEPRECATION") navigationViewModel.intent.getParcelableExtra<Uri>("sub-page-link")
            }
            UriRouter(uri)
        } catch (e: Exception) {
            UriRouter()
        }
    }

    /**
     * Runs during construction, so every injected field is set before onAttach.
     */
    init {
        RoomApp.netComponent.inject(this)
    }

    override fun initRecyclerView() {
        super.initRecyclerView()
    }

    /**
     * Scrolls to the position using staggered list
     */
    private fun postScrollToPosition(pos: Int) {
        // Queues the scroll on the view's message queue so it runs after pending layout work, when
        // the list can place the target item.
        with(getBinding().recyclerListView) {
            post {
                scrollStaggeredToPosition(this, pos)
            }
        }
    }

    /**
     * Selects the initial genre from the sub-page link, if the link points to one.
     */
    fun selectInitialGenre(genreList: List<IchibaCategoryModel>) {
        // Only an item id path or an item category path changes the selection. Any other link
        // leaves the current category as it is.
        val subPageLinkParams = getSubPageLinkParams()
        if (subPageLinkParams.isItemIdPath || subPageLinkParams.isItemCategoryPath) {
            var selectedIchibaCategoryId: Long = IchibaCategoryModel.ALL_TEMP_ID.toLong()
            // An item id path uses that id as the category id. If the id is missing or not a
            // number, for example "abc", the exception is swallowed and ALL_TEMP_ID stays.
            if (subPageLinkParams.isItemIdPath) {
                try {
                    val urlItemCategoryId = subPageLinkParams.itemIdOptional.get()
                    selectedIchibaCategoryId = urlItemCategoryId.toLong()
                } catch (e: Exception) {
                    // ignore exceptions
                }
            } else if (subPageLinkParams.isItemCategoryPath) {
                selectedIchibaCategoryId = -1L
            }
            // firstOrNull sets the selection to null when no genre in the list has the computed
            // id.
            navigationViewModel.selectedCategory = genreList.firstOrNull { it.id == selectedIchibaCategoryId }
        }
    }

    override val selectedGenre: IchibaCategoryModel?
        get() = navigationViewModel.selectedCategory

    /**
     * Stores the choice in the shared view model first, so the refresh that follows loads the new
     * genre and records a page view.
     */
    override fun handleGenre(newGenre: IchibaCategoryModel) {
        navigationViewModel.selectedCategory = newGenre
        onRefresh(true)
    }

    override fun getEmptyMessageStringRes(): Int = R.string.home_following_collect_feed_empty_message

    override val genreList get() = collectViewModel.getGenres()

    override val collectType: FeedItem.CollectType get() = FeedItem.CollectType.Feed

    override val isLoadingData get() = viewModel.loading

    /**
     * Built anew on each read, so the image source reflects the view model's current pgn value.
     */
    override val adapterConfig: CollectPagedAdapterConfig
        get() = CollectPagedAdapterConfig(
            imageSource = "explore_" + viewModel.pgn,
            showUser = true,
            showRootUser = true,
            showIconsAndCounts = true,
            showButtons = true,
            hashTagUriFilter = HashTagUtil.FEED_FILTER
        )

    /**
     * Like and unlike go straight to the view model, while a hashtag tap opens the search view
     * with the tapped Uri.
     */
    override val adapterActions: CollectPagedAdapterActions
        get() = CollectPagedAdapterActions(
            onLikeButtonClicked = viewModel::likeCollectWithCallback,
            onUnlikeButtonClicked = viewModel::unlikeCollect,
            afterHashTagClickAction = object : URLSpanNoUnderline.UrlSpanClickListener {
                override fun onUrlSpanClicked(uri: Uri) {
                    openSearchView(uri)
                }
            },
            afterLikeClickAction = ::onCollectLiked
        )

    /**
     * Tracks the like only when the model's own isLiked flag is true after the click.
     */
    private fun onCollectLiked(collect: CollectModel, isLiked: Boolean) {
        if (collect.isLiked) {
            trackLikeAdjust()
        }
    }

    /**
     * Runs the base swipe handling first and then asks the view model to refresh.
     */
    override fun onSwipeRefresh() {
        super.onSwipeRefresh()
        viewModel.refreshIfNetworkAvailable()
    }

    /**
     * Delivered on the main thread by the event bus. It resets the feed in the view model and then
     * refreshes the list without a page view.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(followUserEvent: UserUpdatedEvent) {
        AppLoggerFactory.tag(TAG).debug("onEvent: $followUserEvent")
        viewModel.refreshFeed()
        onRefresh(false)
    }

    /**
     * Does nothing when the adapter is not there yet. Repeated load states are dropped, and every
     * pair of load state and latest paging data decides one emission.
     */
    override fun startCollectingCollectsData() {
        getAdapter()?.let { collectsAdapter ->
            val collectsFlow = viewModel.getCollectPagingData()
            val placeholderData = placeholderPagingData()
            val emptyData = emptyPagingData()
            val errorData = errorPagingData()

            collectsAdapter.loadStateFlow
                .distinctUntilChanged()
                .combineTransform(collectsFlow) { loadState, pagingData ->
                    var emitPagingData: PagingData<FeedItem>? = null

                    // Show the already loaded feed items right away
                    val feedItems = viewModel.getFeedItems()
                    if (!feedItems.isNullOrEmpty()) {
                        emitPagingData = PagingData.from(
                            feedItems,
                            sourceLoadStates = LoadStates(LoadState.NotLoading(false), LoadState.NotLoading(true), LoadState.NotLoading(true))
                        )
                    }

                    // On a refresh error with items already shown, the live data stays. Otherwise
                    // HTTP and timeout errors prefer cached items, then the error page, then live
                    // data. Other errors prefer cached items, then the empty page, then the error
                    // page, then live data.
                    when (val emitFinalData = loadState.refresh) {
                        is LoadState.Error -> {
                            if (hasCollectItems()) {
                                emitPagingData = pagingData
                                AppLoggerFactory.tag(TAG + ": PagingExt: ").debug("Error: Has Data On View | Emit: Paging Data")
                            } else {
                                val exception = emitFinalData.error
                                if (exception is HttpException || exception is SocketTimeoutException) {
                                    AppLoggerFactory.tag(TAG + ": PagingExt: ").debug("${if (exception is HttpException) "HTTP" else "Socket Time Out"} Error: Else | Emit: ${if (emitPagingData != null) "Loaded Data" else if (errorData != null) "Error Data" else "Paging Data"}")
                                    emitPagingData = emitPagingData ?: errorData ?: pagingData
                                } else {
                                    AppLoggerFactory.tag(TAG + ": PagingExt: ").debug("Error: Else | Emit: ${if (emitPagingData != null) "Loaded Data" else if (emptyData != null) "Empty Data" else if (errorData != null) "Error Data" else "Paging Data"}")
                                    emitPagingData = if (emitPagingData != null) emitPagingData else emptyData ?: errorData ?: pagingData
                                }
                            }
                            // The fallback chain ends in the non-null live paging data, so the
                            // value here is never null.
                            emit(emitPagingData!!)
                        }
                        // While loading, the placeholder is emitted only when collect items are
                        // already shown. Otherwise nothing is emitted and the state keeps its last
                        // value.
                        LoadState.Loading -> {
                            AppLoggerFactory.tag(TAG + ": PagingExt: ").debug("Loading")
                            if (hasCollectItems()) {
                                AppLoggerFactory.tag(TAG + ": PagingExt: ").debug("Emit: Init Data")
                                emit(placeholderData)
                            }
                            // Marks this pass as the placeholder so the page-loaded log below is
                            // skipped.
                            emitPagingData = placeholderData
                        }
                        else -> {
                            // Any other refresh state, such as NotLoading, passes the live paging
                            // data through.
                            emitPagingData = pagingData
                            if (loadState.refresh == LoadState.Loading) {
                                AppLoggerFactory.tag(TAG + ": PagingExt: ").debug("Emit: Paging Data: Load State Unknown")
                            } else {
                                AppLoggerFactory.tag(TAG + ": PagingExt: ").debug("Emit: Paging Data")
                                emit(emitPagingData)
                            }
                        }
                    }
                    // Logs a loaded page only when the pass did not end on the placeholder.
                    if (emitPagingData != placeholderData) {
                        AppLoggerFactory.tag(TAG + ": PagingExt: ").debug("On Page Loaded")
                    }
                }
                .catch { ex ->
                    AnalyticsLogger.logEventWithExtras(
                        TAG, mapOf(
                            "source" to "CombineWithLoadState",
                            "cause" to ex.javaClass.simpleName
                        )
                    )
                }
                .stateIn(
                    scope = viewModel.viewModelScope,
                    started = SharingStarted.WhileSubscribed(5_000),
                    initialValue = placeholderPagingData()
                )
                .asLiveData()
                .observe(viewLifecycleOwner) { pagingData ->
                    submitPagingData(
                        pagingData.insertWidgets(
                            authManager = authManager,
                            loginItem = loginItem,
                            genreBarItem = genreBarItem,
                            titleItem = titleItem,
                            emptyListMessageItem = getEmptyListMessageItem(),
                            nonLoginEmptyListMessageItem = nonLoginEmptyListMessageItem,
                            userWidgetItem = { userWidgetItem },
                            shopWidgetItem = { shopWidgetItem },
                            isFromAllUser = { viewModel.getHasPrevious() }
                        )
                    )
                }
        }
    }

    /**
     * Requires the parent to be a FollowingFeedFragment, because the cast throws otherwise.
     * Results go to the parent, and the default request code is 1001.
     */
    fun navigateTo(intent: Intent, requestCode: Int = 1001) {
        (parentFragment as FollowingFeedFragment).startActivityForResult(intent, requestCode)
    }

    /**
     * Records the login click before the login flow starts.
     */
    override fun showLoginScreen() {
        viewModel.trackLoginClick()
        LoginHandler.login(this, parentFragment)
    }

    override fun setupObservables() {
        super.setupObservables()
        navigationViewModel.run {

            // The raw data is stored first, and setUserWidgetItems may then replace it with a
            // trimmed model or null. The section item is built from that result, so the order
            // matters. When data is null, the item gets an empty title and no users.
            userWidgetLiveData.observe(viewLifecycleOwner) { data ->
                viewModel.userWidget = data
                data?.let {
                    setUserWidgetItems(it)
                }
                userWidgetItem = FeedItem.WidgetSectionItem(
                    WidgetAdapter.WidgetType.USER,
                    data?.title ?: "",
                    viewModel.userWidget?.users,
                    viewModel.userWidget?.hasMore == true,
                    this@FeedCollectFragment,
                    ::getUserWidgetPgn,
                    "userwidget"
                )
            }

            // Same order as the user widget: the raw data is stored, then processed, and the
            // section is rebuilt from the processed model.
            shopWidgetLiveData.observe(viewLifecycleOwner) { data ->
                viewModel.shopWidget = data
                data?.let {
                    setShopWidgetItems(it)
                }
                shopWidgetItem = FeedItem.WidgetSectionItem(
                    WidgetAdapter.WidgetType.SHOP,
                    data?.title ?: "",
                    viewModel.shopWidget?.shops,
                    viewModel.shopWidget?.hasMore == true,
                    this@FeedCollectFragment,
                    ::getShopWidgetPgn,
                    "shopwidget"
                )
            }
        }

        // A refresh with no content type applies to every tab. The other event types act only when
        // they name the collect tab.
        feedViewModel.let { feedViewModel ->
            feedViewModel.stateLiveData.observe(viewLifecycleOwner) { event ->
                when (event) {
                    is FeedEvent.Refresh -> {
                        if (event.contentType == null || event.contentType == FollowingFeedContentType.COLLECT) {
                            onRefresh(false)
                        }
                    }
                    is FeedEvent.ContentTypeSelected -> {
                        if (event.contentType == FollowingFeedContentType.COLLECT) {
                            viewModel.trackPageView(event.trackUsingGesture)
                        }
                    }
                    is FeedEvent.ScrollToTop -> {
                        if (event.contentType == FollowingFeedContentType.COLLECT) {
                            showScrollToTopButton()
                        }
                    }
                    // The other events are not for this tab.
                    else -> Unit
                }
            }
        }

        viewModel.run {
            // Each screen-tracked signal checks widget visibility with the buffer, so widgets just
            // outside the fully visible range still count.
            getScreenTracked().observe(viewLifecycleOwner) {
                updateWidgetVisibility(useBuffer = true)
            }

            // Acts only for a logged-in user at position 2 or later. For example, position 5
            // scrolls to item 6 and shows the scroll-to-top button.
            getFeedPosition().observe(viewLifecycleOwner) { position ->
                if (this@FeedCollectFragment.authManager.isAuthenticated() && position >= 2) {
                    AppLoggerFactory.tag(TAG).debug("scroll to position: ${(position + 1)}")
                    postScrollToPosition(position + 1)
                    showScrollToTopButton()
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The genre is chosen from the link before the genre bar item exists, so the bar starts
        // with that selection.
        selectInitialGenre(genreList)

        genreBarBinding = GenreBarBinding.inflate(layoutInflater)

        genreBarItem = FeedItem.BindingItem(genreBarBinding, this, FollowingFeedContentType.COLLECT)
        loginItem = FeedItem.ContractItem(this)
        titleItem = FeedItem.TitleItem(getString(R.string.feed_collect_content_title))
        nonLoginEmptyListMessageItem = FeedItem.MessageItem(getString(R.string.home_following_feed_collect_non_login_empty_msg))
        // The first widget sections use the lists already in the navigation view model, with empty
        // titles and no "more" flag. The observers later replace them.
        userWidgetItem = FeedItem.WidgetSectionItem(WidgetAdapter.WidgetType.USER, "", navigationViewModel.widgetItems, false, this, ::getUserWidgetPgnForView, "userwidget")
        shopWidgetItem = FeedItem.WidgetSectionItem(WidgetAdapter.WidgetType.SHOP, "", navigationViewModel.followingWidgetItems, false, this, ::getShopWidgetPgnForView, "shopwidget")

        getBinding().btnScrollToTop.setOnSingleClickListener {
            scrollToTop()
        }

        // onScrollStateChanged is left empty, so only the scroll offsets are used.
        getBinding().recyclerListView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // A dy of zero or less, meaning upward scrolling or a layout pass, shows the
                // categories. postValue delivers the value asynchronously.
                navigationViewModel.showCategories().postValue(dy <= 0)
                // Checks the widgets without the buffer, so only items that are fully visible
                // count while scrolling.
                updateWidgetVisibility()
            }
        })
    }

    /**
     * Only launchActivity does anything, and it opens the link through navigateTo. The other
     * callbacks are empty. The login state and an app install check are passed in to choose the
     * destination.
     */
    override fun onItemClicked(url: String) {
        navigationHelper.handleUrlLink(
            context = requireActivity(),
            uri = Uri.parse(url),
            isFromWebview = false,
            callback = object : NavigationHelper.UrlNavigationListener {
                override fun launchActivity(intent: Intent) { navigateTo(intent) }
                override fun launchRewardDashboard() {}
                override fun checkCollected() {}
                override fun saveCollectDeepLinkSource(source: String) {}
                override fun saveItemCode(itemCode: String) {}
                override fun finishActivity() {}
            },
            roomRatTracker = roomRatTracker,
            isIchibaInstalled = AppUtils.isRakutenAppInstalled(requireActivity()),
            isLoggedIn = authManager.isAuthenticated()
        )
    }

    private fun scrollToTop() {
        with(getBinding()) {
            // The button is hidden at once instead of waiting for its 5-second timer.
            recyclerListView.smoothScrollToPosition(0)
            btnScrollToTop.visibility = View.GONE
        }
    }

    /**
     * Shows the scroll-to-top button once the screen is resumed and hides it again after five seconds.
     * */
    private fun showScrollToTopButton() {
        // withResumed runs in the view lifecycle scope, so the wait is cancelled if the view is
        // destroyed first.
        if (!isResumed) {
            // A feed position can come while the pager still brings this page in: it waits for the resume.
            viewLifecycleOwner.lifecycleScope.launch { viewLifecycleOwner.withResumed { showScrollToTopButton() } }
            return
        }
        val button = getBinding().btnScrollToTop
        // Acts only when the button is hidden, so calls made while it is visible do not queue
        // extra hide timers.
        if (button.visibility == View.GONE) {
            with(button) {
                visibility = View.VISIBLE
                bringToFront()
                postDelayed(
                    {
                        hideButton(button)
                    },
                    5000
                )
            }
        }
    }

    companion object {
        const val TAG = "FeedCollectFragment"
        /**
         * Adapter positions where the widgets are expected. The shop widget moves down by one when
         * a user widget is present.
         */
        const val SHOP_WIDGET_POSITION = 40
        const val USER_WIDGET_POSITION = 20
        /**
         * Number of items added on both sides of the visible range when a buffered check is
         * requested.
         */
        const val BUFFER_FOR_WIDGET_APPEAR_BACK_TRACK = 4

        private fun scrollStaggeredToPosition(collectRecyclerView: RecyclerView, pos: Int) {
            // Does nothing unless the layout manager is staggered. An offset of 0 puts the target
            // item at the top edge.
            collectRecyclerView.layoutManager?.let {
                if (it is StaggeredGridLayoutManager) {
                    it.scrollToPositionWithOffset(pos, 0)
                }
            }
        }

        private fun hideButton(button: Button) {
            button.visibility = View.GONE
        }
    }

    fun updateWidgetVisibility(useBuffer: Boolean = false) {
        var bufferItems = 0
        if (useBuffer) {
            bufferItems = BUFFER_FOR_WIDGET_APPEAR_BACK_TRACK
        }
        // Non-staggered layouts end the check early.
        val layoutManager = getBinding().recyclerListView.layoutManager as? StaggeredGridLayoutManager ?: return
        // Each call reports one position per span. The min of the first positions and the max of
        // the last positions give the completely visible range, which the buffer widens. For
        // example, 18..22 with a buffer of 4 becomes 14..26, which covers the user widget at 20.
        val firstVisibleItemPositions = layoutManager.findFirstCompletelyVisibleItemPositions(null)
        val lastVisibleItemPositions = layoutManager.findLastCompletelyVisibleItemPositions(null)
        var min = Int.MAX_VALUE
        var max = Int.MIN_VALUE
        // A span with no fully visible item reports -1. The coercion below keeps the lower bound
        // at 0 or more.
        firstVisibleItemPositions.forEach { pos ->
            if (pos < min) {
                min = pos
            }
        }
        lastVisibleItemPositions.forEach { pos ->
            if (pos > max) {
                max = pos
            }
        }
        min = (min - bufferItems).coerceAtLeast(0)
        max += bufferItems
        // Each widget is tracked at most once, because its tracked flag blocks later calls.
        if (viewModel.userWidget != null && !viewModel.getUserWidgetTracked() && min <= USER_WIDGET_POSITION && USER_WIDGET_POSITION <= max) {
            viewModel.trackUserWidgetView()
            AppLoggerFactory.tag(TAG).debug("User widget appeared")
        }
        // For example, with a user widget present the shop widget is expected at 41 instead of 40.
        val shopWidgetPosition = if (viewModel.userWidget == null) SHOP_WIDGET_POSITION else SHOP_WIDGET_POSITION + 1
        if (viewModel.shopWidget != null && !viewModel.getShopWidgetTracked() && min <= shopWidgetPosition && shopWidgetPosition <= max) {
            viewModel.trackShopWidgetView()
            AppLoggerFactory.tag(TAG).debug("Shop widget appeared")
        }
    }

    fun setShopWidgetItems(shopWidget: ShopWidgetModel) {
        // Drops shops that have a blank image, name or url, then shuffles the rest. A null shop
        // list stores null, and setShopWidget then returns early.
        val shopWidgetItemsFiltered = shopWidget.shops?.filterNot { it.imageUrl.isNullOrBlank() || it.name.isNullOrBlank() || it.url.isNullOrBlank() }
        // The shuffled full list is kept here and used for "see more", while the widget itself may
        // show only the first 10.
        navigationViewModel.followingWidgetItems = shopWidgetItemsFiltered?.shuffled()
        setShopWidget(shopWidget.title ?: "", navigationViewModel.followingWidgetItems)
    }

    /**
     * Stores the filtered and shuffled user list and updates the user widget from it.
     *
     * @param userWidget [UserWidgetModel]
     */
    fun setUserWidgetItems(userWidget: UserWidgetModel) {
        val filteredItems = userWidget.users?.filterNot { it.imageUrl.isNullOrBlank() || it.name.isNullOrBlank() || it.url.isNullOrBlank() }
        navigationViewModel.widgetItems = filteredItems?.shuffled()
        setUserWidget(userWidget.title ?: "", navigationViewModel.widgetItems)
    }

    /**
     * Builds the shop widget
     * - keeps 10 items at most
     * - if there are less than 3 items, the widget is cleared
     * */
    fun setShopWidget(widgetTitle: String, shops: List<WidgetItemModel>?) {
        if (shops == null) return
        val size = shops.size
        val itemsList: MutableList<WidgetItemModel> = ArrayList()
        // For example, 2 shops give null, 7 shops are all kept with hasMore false, and 15 shops
        // keep the first 10 of the shuffled order with hasMore true.
        viewModel.shopWidget = if (size >= 3) {
            if (size in 3..10) {
                itemsList.addAll(shops)
                ShopWidgetModel(widgetTitle, itemsList).apply {
                    hasMore = false
                }
            } else {
                // Copies the sublist into a new list, so the model does not hold a view of the
                // shared list.
                itemsList.addAll(shops.subList(0, 10))
                ShopWidgetModel(widgetTitle, itemsList).apply {
                    hasMore = true
                }
            }
        } else {
            null
        }
    }

    /**
     * Builds the user widget
     * - keeps 10 items at most
     * - if there are less than 3 items, the widget is cleared
     * */
    fun setUserWidget(widgetTitle: String, users: List<WidgetItemModel>?) {
        // A null list returns before anything is written, so the view model keeps whatever user
        // widget it already had.
        if (users == null) return
        val size = users.size
        val itemsList: MutableList<WidgetItemModel> = ArrayList()
        // For example, 12 users keep the first 10 with hasMore true, and 2 users clear the widget.
        viewModel.userWidget = if (size >= 3) {
            if (size in 3..10) {
                itemsList.addAll(users)
                UserWidgetModel(widgetTitle, itemsList).apply {
                    hasMore = false
                }
            } else {
                itemsList.addAll(users.subList(0, 10))
                UserWidgetModel(widgetTitle, itemsList).apply {
                    hasMore = true
                }
            }
        } else {
            null
        }
    }

    override fun onSeeMoreClicked(type: WidgetAdapter.WidgetType) {
        // The list screen receives the full filtered list, not the 10 items trimmed for the
        // widget, and the title from the latest live data.
        val intent = if (type == WidgetAdapter.WidgetType.USER) {
            WidgetItemListActivity.createLaunchIntent(requireContext(), navigationViewModel.userWidgetLiveData.value?.title ?: "", navigationViewModel.widgetItems, WidgetAdapter.WidgetType.USER)
        } else {
            WidgetItemListActivity.createLaunchIntent(requireContext(), navigationViewModel.shopWidgetLiveData.value?.title ?: "", navigationViewModel.followingWidgetItems, WidgetAdapter.WidgetType.SHOP)
        }
        navigateTo(intent, REQUEST_CODE_WIDGET_ITEM_LIST)
    }

    override fun onRefresh(shouldPageView: Boolean) {
        super.onRefresh(shouldPageView)
        // Rebinds every item, including the inserted genre bar and widgets, after the base
        // refresh.
        getAdapter()?.notifyDataSetChanged()
    }
}

/**
 * Kept apart from navigateTo's default of 1001, so the parent can tell results from the widget
 * list screen apart from other results.
 */
private const val REQUEST_CODE_WIDGET_ITEM_LIST = 1002
