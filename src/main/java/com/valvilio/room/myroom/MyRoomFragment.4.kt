package com.valvilio.room.myroom

import android.app.Activity
import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.google.android.material.tabs.TabLayout
import com.hannesdorfmann.fragmentargs.annotation.FragmentWithArgs
import com.valvilio.room.R
import com.valvilio.room.common.GenreBarAdapter
import com.valvilio.room.common.collect.CollectAdapter
import com.valvilio.room.common.collection.CollectionAdapter
import com.valvilio.room.common.coordinates.CoordinatesAdapter
import com.valvilio.room.common.imagepicker.ImagePicker
import com.valvilio.room.common.item.ItemAdapter
import com.valvilio.room.common.mvp.core.CoreFragment
import com.valvilio.room.common.navigation.MainNaviActivity
import com.valvilio.room.common.web.WebViewLauncher
import com.valvilio.room.model.CollectModel
import com.valvilio.room.myroom.external_link.ExternalLinkListBottomSheetDialog
import com.valvilio.room.myroom.header.MyRoomHeaderView
import com.valvilio.room.search.SearchActivity
import com.valvilio.room.ui.RoomTabLayout
import unnamed.AlertDialogBuilder
import unnamed.CollectionViewModel
import unnamed.ContentType
import unnamed.EndlessScrollHelper
import unnamed.HeaderFooterAdapter
import unnamed.MyRoomFragmentBinding
import unnamed.MyRoomHeaderBinding
import unnamed.MyRoomPresenter
import unnamed.NetworkUtils
import unnamed.SearchDeepLink
import unnamed.UserDetailTab
import unnamed.UserProfileView

@FragmentWithArgs
class MyRoomFragment : CoreFragment<MyRoomPresenter, CollectionViewModel>(),
        UserProfileView,
        CollectAdapter.OnLikeCountChangeListener,
        CollectAdapter.OnDeletedListener,
        CoordinatesAdapter.OnCoordinateListener,
        ImagePicker.OnImagePickedListener {

    lateinit var binding: MyRoomFragmentBinding
    lateinit var headerBinding: MyRoomHeaderBinding

    lateinit var myRoomHeaderView: MyRoomHeaderView
    lateinit var genreBarAdapter: GenreBarAdapter
    lateinit var collectsAdapter: CollectAdapter
    lateinit var likedCollectsAdapter: CollectAdapter
    lateinit var purchaseHistoryAdapter: ItemAdapter
    lateinit var bookmarksAdapter: ItemAdapter
    lateinit var coordinatesAdapter: CoordinatesAdapter
    lateinit var likedCoordinatesAdapter: CoordinatesAdapter
    lateinit var collectionsAdapter: CollectionAdapter
    lateinit var likedCollectionsAdapter: CollectionAdapter
    lateinit var headerFooterAdapter: HeaderFooterAdapter

    var isDragging = false
    lateinit var positionHelper: EndlessScrollHelper
    lateinit var staggeredLayoutManager: StaggeredGridLayoutManager
    /**
     * With initTab set, only state, span count and adapter are switched and no reload is started.
     * Otherwise the switch happens only when the tab actually changes.
     */
    fun showCollections(initTab: Boolean) {
        if (initTab || viewModel.contentType != ContentType.COLLECTION) {
            hideHeaderViews()
            viewModel.contentType = ContentType.COLLECTION
            viewModel.tab = UserDetailTab.COLLECTIONS
            activityViewModel?.initialTab = ContentType.COLLECTION

            staggeredLayoutManager.spanCount = 1
            headerFooterAdapter.wrappedAdapter = collectionsAdapter

            if (initTab.not()) {
                refreshCurrentContentView(ContentType.COLLECTION)
                presenter.reloadCurrentTab()
            }
        }
    }
    /**
     * Covers every ContentType, so a new type needs a branch here.
     */
    fun isCurrentListEmpty(): Boolean {
        return when (viewModel.contentType) {
            ContentType.BOOKMARK -> bookmarksAdapter.itemCount == 0
            ContentType.COLLECT -> collectsAdapter.itemCount == 0
            ContentType.COLLECTION -> collectionsAdapter.itemCount == 0
            ContentType.COORDINATES -> coordinatesAdapter.itemCount == 0
            ContentType.PURCHASE_HISTORY -> purchaseHistoryAdapter.itemCount == 0
            ContentType.COLLECT_LIKE -> likedCollectsAdapter.itemCount == 0
            ContentType.COLLECTION_LIKE -> likedCollectionsAdapter.itemCount == 0
            ContentType.COORDINATES_LIKE -> likedCoordinatesAdapter.itemCount == 0
        }
    }
    fun isHeaderVisible(): Boolean {
        return (binding.headerView.visibility == View.VISIBLE)
    }
    /**
     * Collects are also relaid out after the view refresh, before the reload.
     */
    fun showCollects(initTab: Boolean) {
        if (initTab || viewModel.contentType != ContentType.COLLECT) {
            hideHeaderViews()
            viewModel.contentType = ContentType.COLLECT
            viewModel.tab = UserDetailTab.COLLECTS
            activityViewModel?.initialTab = ContentType.COLLECT

            staggeredLayoutManager.spanCount = 2
            headerFooterAdapter.wrappedAdapter = collectsAdapter

            if (initTab.not()) {
                refreshCurrentContentView(ContentType.COLLECT)
                relayoutCollects()
                presenter.reloadCurrentTab()
            }
        }
    }
    fun loadBanner() {
        // A missing or blank banner URL leaves the current image as it is.
        viewModel.user?.let { user ->
            val url = user.room?.imageBanner?.url
            if (!url.isNullOrBlank()) {
                imageLoader.with(this)
                    .load(url)
                    .withDefaults()
                    .build()
                    .into(binding.ivRoomBanner)
            }
        }
    }
    /**
     * Inside MainNaviActivity, search is opened by restoring its state from the bundle, and no new
     * activity is started. Elsewhere SearchActivity starts with request code 201 and no transition
     * animation. Nothing happens while no user is loaded.
     */
    fun openSearch() {
        viewModel.user?.let { user ->
            if (activity is MainNaviActivity) {
                val bundle = Bundle()
                bundle.putString(SearchDeepLink.Keys.CHANNEL, "myroom")
                bundle.putLong("user_id", user.id.toLong())
                bundle.putString("user_name", user.fullname)
                (activity as MainNaviActivity).restoreState(bundle)
                return
            }
            context?.let {
                val intent = SearchActivity.createIntent(it, "myroom")
                intent.putExtra("user_id", user.id.toLong())
                intent.putExtra("user_name", user.fullname)
                startActivityForResult(intent, 201)
                activity?.overridePendingTransition(0, 0)
            }
        }
    }
    fun showCoordinates(initTab: Boolean) {
        if (initTab || viewModel.contentType != ContentType.COORDINATES) {
            hideHeaderViews()
            viewModel.contentType = ContentType.COORDINATES
            viewModel.tab = UserDetailTab.COORDINATES
            activityViewModel?.initialTab = ContentType.COORDINATES

            staggeredLayoutManager.spanCount = 2
            headerFooterAdapter.wrappedAdapter = coordinatesAdapter

            if (initTab.not()) {
                refreshCurrentContentView(ContentType.COORDINATES)
                presenter.reloadCurrentTab()
            }
        }
    }
    override fun showUrlList(urls: List<String>) {
        // Nothing is shown when the fragment has no activity.
        ExternalLinkListBottomSheetDialog(urls, { selectedUrl -> onUrlSelected(this, selectedUrl) })
                .show(
                        activity?.supportFragmentManager ?: return,
                        "Web_Url_List"
                )
    }
    /**
     * Ends the refresh spinner right away when no adapter is attached or the device is offline, so
     * it does not keep spinning.
     */
    fun onRefresh() {
        if (binding.recyclerView.adapter != null && NetworkUtils.isConnected(context)) {
            // The tab is recomputed from the content type before refreshing so the two stay
            // consistent.
            viewModel.tab = viewModel.tabFor(viewModel.contentType)
            presenter.refresh()
        } else {
            binding.swipeRefreshLayout.isRefreshing = false
        }
    }
    fun updateGenreBarVisibility() {
        context?.let { context ->
            if ((context as Activity).isFinishing) {
                return
            }
            // The genre bar only belongs to the collects tab
            if (binding.recyclerView.adapter != null && viewModel.contentType == ContentType.COLLECT) {
                if (genreBarAdapter.itemCount > 0) {
                    // Show genre bar if we have items
                    headerBinding.genreBar.visibility = View.VISIBLE
                } else {
                    // Hide genre bar if we have no items
                    headerBinding.genreBar.visibility = View.GONE
                }
            }
        }
    }
    /**
     * Requests the next page once the last visible position is within 8 of the end, e.g. with 40
     * items, position 32 triggers it. The call is made only while isDragging is set and only if
     * the current list already holds items.
     */
    fun loadMoreIfNeeded() {
        val totalItemCount: Int = positionHelper.totalItemCount()
        val lastVisibleItem: Int = positionHelper.lastVisiblePosition()
        if (binding.recyclerView.adapter != null &&
                viewModel.user != null &&
                isCurrentListEmpty().not() &&
                lastVisibleItem + 8 >= totalItemCount &&
                isDragging &&
                presenter.hasMoreContent()) {
            presenter.loadMoreItems()
        }
    }
    /**
     * Rebuilds the current tab without fetching, for every branch but purchase history, then syncs
     * the tab bars.
     */
    fun reloadCurrentTab() {
        when (viewModel.contentType) {
            ContentType.COLLECT -> showCollects(true)
            ContentType.COORDINATES -> showCoordinates(true)
            ContentType.COLLECTION -> showCollections(true)
            ContentType.PURCHASE_HISTORY -> showPurchaseHistory(true)
            ContentType.BOOKMARK -> showBookmarks(true)
            ContentType.COLLECT_LIKE -> switchContent(ContentType.COLLECT_LIKE, true)
            ContentType.COORDINATES_LIKE -> switchContent(ContentType.COORDINATES_LIKE, true)
            ContentType.COLLECTION_LIKE -> switchContent(ContentType.COLLECTION_LIKE, true)
        }
        setupTabs()
    }
    override fun showExternalLinkDialog(selectedUrl: String) {
        activity?.let {
            // The dialog can't be cancelled, so one of the two buttons must be chosen.
            AlertDialogBuilder(it)
                    .setMessage(R.string.open_external_site_confirmation_text)
                    .setCancelable(false)
                    .setPositiveButton(R.string.ok) { dialog, which -> onUrlDialogConfirmed(this, selectedUrl, dialog, which) }
                    .setNegativeButton(R.string.cancel) { dialog, which -> onLinksDialogConfirmed(this, dialog, which) }
                    .show()
                    .getButton(DialogInterface.BUTTON_NEGATIVE)
                    .setTextColor(it.getColor(R.color.room_pink))
        }
    }
    /**
     * Outside initialization, nothing happens while any likes type is already showing; header
     * views are hidden only once the switch goes ahead.
     */
    fun switchContent(contentType: ContentType, initTab: Boolean) {
        // If user re-selected the current tab, do nothing for LIKES collection.
        if (!initTab && (viewModel.contentType == ContentType.COLLECT_LIKE ||
                        viewModel.contentType == ContentType.COLLECTION_LIKE ||
                        viewModel.contentType == ContentType.COORDINATES_LIKE)) {
            return
        }
        hideHeaderViews()
        showLikesContent(contentType)
    }
    fun showPurchaseHistory(initTab: Boolean) {
        // If user re-selected the current tab, do nothing.
        if (!initTab && (viewModel.contentType == ContentType.PURCHASE_HISTORY ||
                        viewModel.baseId == -1L)) {
            return
        }
        hideHeaderViews()
        viewModel.contentType = ContentType.PURCHASE_HISTORY
        viewModel.tab = UserDetailTab.PURCHASE_HISTORY
        activityViewModel?.initialTab = ContentType.PURCHASE_HISTORY

        staggeredLayoutManager.spanCount = 1
        headerFooterAdapter.wrappedAdapter = purchaseHistoryAdapter

        // An empty adapter gets a full refresh of the tab, while an adapter that already has rows
        // is only reloaded.
        if (purchaseHistoryAdapter.itemCount == 0) {
            presenter.refreshCurrentTab(true)
        } else {
            presenter.reloadCurrentTab()
        }
        // Unlike the other tabs, the view is refreshed after the presenter call and even when
        // initTab is set.
        refreshCurrentContentView(ContentType.PURCHASE_HISTORY)
    }
    fun openWebView(url: String) {
        context?.let { context ->
            WebViewLauncher(context, url, "").also { webViewLauncher ->
                myRoomHeaderView.startActivityForResult(
                        webViewLauncher.intent,
                        110)
                presenter.setRefTracking("webview")
            }
        }
    }
    /**
     * Carries over the pin flag from the same id in collectsAdapter. When no entry matches,
     * isPinned becomes null.
     */
    fun withPinnedState(collect: CollectModel): CollectModel {
        return collect.copy(isPinned = collectsAdapter.items.firstOrNull { it.id == collect.id }?.isPinned)
    }
    fun setupTabs() {
        val function: (TabLayout, UserDetailTab) -> Unit = { layout, position ->
            scrollToSelectedTab(this, layout, position)
        }
        // Scrolling is posted so it runs after the tab layout has been laid out.
        binding.tabLayout.post {
            applyBinding(function, this)
        }
        // The feed type bar is scrolled only on the likes tab, where it is used.
        if (viewModel.tab == UserDetailTab.LIKES) {
            val tlFeedType: RoomTabLayout = headerBinding.feedTypeHeader.tlFeedType
            tlFeedType.post {
                scrollToCurrentTab(this, tlFeedType)
            }
        }
    }

    /**
     * pageNumber and spanCount are chosen together per likes type. Collects and coordinates use
     * two columns, collections use one, and any type not listed falls through to the collections
     * branch.
     */
    fun showLikesContent(contentType: ContentType) {
        val pageNumber: Int
        val spanCount: Int
        when (contentType) {
            ContentType.COLLECT_LIKE -> {
                headerFooterAdapter.wrappedAdapter = likedCollectsAdapter
                pageNumber = 0
                spanCount = 2
            }
            ContentType.COORDINATES_LIKE -> {
                headerFooterAdapter.wrappedAdapter = likedCoordinatesAdapter
                pageNumber = 1
                spanCount = 2
            }
            else -> {
                // ContentType.COLLECTION_LIKE
                headerFooterAdapter.wrappedAdapter = likedCollectionsAdapter
                pageNumber = 2
                spanCount = 1
            }
        }

        viewModel.contentType = contentType
        viewModel.tab = UserDetailTab.LIKES
        viewModel.pageNumber = pageNumber
        activityViewModel?.initialTab = contentType

        staggeredLayoutManager.spanCount = spanCount
        refreshCurrentContentView(contentType)
        presenter.reloadCurrentTab()
    }
}
