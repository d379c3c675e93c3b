/*
 * Displays the collect feed in a staggered grid inside a host fragment, pairing a
 * CollectFeedPresenter with a CollectFeedViewModel. The presenter delivers data through showItems.
 * View-model property changes reach updateFromViewModel, which updates the header, the refresh
 * indicator and the load-more footer. Scrolling reaches the static checkLoadMore, which requests
 * further pages from the presenter and records widget impressions through showError. EventBus
 * events for deleted, edited and followed items and for a home tap arrive between registration in
 * initViews and removal in onDetachedFromWindow.
 */
package com.valvilio.room.myfeed.item_feed

import android.app.Activity
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.databinding.Observable
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.valvilio.room.R
import com.valvilio.room.RoomApp
import com.valvilio.room.common.HeaderFooterAdapter
import com.valvilio.room.common.mvp.base.ViewOnPropertyChangeCallback
import com.valvilio.room.common.mvp.core.AndroidResource
import com.valvilio.room.common.mvp.core.CoreView
import com.valvilio.room.common.navigation.MainNaviActivity
import com.valvilio.room.common.navigation.MainNaviViewModel
import com.valvilio.room.databinding.HeaderCollectFeedHeaderBinding
import com.valvilio.room.databinding.MainFeedItemFeedViewBinding
import com.valvilio.room.myfeed.MainFeedFragment
import com.valvilio.room.myfeed.MainFeedMvp
import com.valvilio.room.utils.RecyclerViewPositionHelper
import com.valvilio.room.utils.eventbus.CollectDeletedEvent
import com.valvilio.room.utils.eventbus.CollectEditEvent
import com.valvilio.room.utils.eventbus.MyFeedHomeEvent
import com.valvilio.room.utils.eventbus.UserFollowEvent
import javax.inject.Inject
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * hostFragment.context!! throws a NullPointerException when the fragment has no context, so build
 * this view only from an attached fragment.
 */
class CollectFeedView(val hostFragment: Fragment) : CoreView(hostFragment.context!!), CollectFeedMvp.View {

    /**
     * Set by RoomApp.netComponent.inject in inflateView, so inflateView has to run before
     * initViews or onDetachedFromWindow touch it, or the lateinit access throws.
     */
    @Inject
    internal lateinit var eventBus: EventBus

    private lateinit var binding: MainFeedItemFeedViewBinding
    private lateinit var mHeader: HeaderCollectFeedHeaderBinding
    private lateinit var mFooter: View
    private lateinit var adapter: CollectFeedAdapter
    private lateinit var headerFooterAdapter: HeaderFooterAdapter
    private lateinit var layoutManager: StaggeredGridLayoutManager
    private lateinit var positionHelper: RecyclerViewPositionHelper
    private lateinit var parentView: MainFeedMvp.View
    lateinit var androidResource: AndroidResource


    /**
     * Observers are added only when the context is a MainNaviActivity. A null value is ignored. A
     * non-null widget is first stored on this feed's view model and then passed to the presenter.
     */
    override fun observeWidgets(lifecycleOwner: LifecycleOwner) {
        getActivityViewModel()?.let {
            it.userWidgets.observe(lifecycleOwner, Observer{ userWidget ->
                if (userWidget != null) {
                    viewModel.userWidget = userWidget
                    presenter.onUserWidgetClick(userWidget)
                }
            })
            it.shopWidgets.observe(lifecycleOwner, Observer{shopWidget ->
                if (shopWidget != null) {
                    viewModel.shopWidget = shopWidget
                    presenter.onShopWidgetClick(shopWidget)
                }
            })
        }
    }

    override fun showLoading() {
        // Posting runs the check later on the view's message queue. The button appears only when
        // the first visible position is past 1. It hides again after five seconds, and each call
        // queues its own hide.
        binding.recyclerContentView.post {
            if (positionHelper.findFirstVisibleItemPosition() <= 1) {
                return@post
            }
            binding.btnScrollToTop.visibility = View.VISIBLE
            binding.btnScrollToTop.bringToFront()
            binding.btnScrollToTop.postDelayed({ binding.btnScrollToTop.visibility = View.GONE }, 5000)
        }
    }

    /**
     * The host fragment must be a MainFeedFragment, or this cast throws ClassCastException.
     */
    override fun startIntent(intent: Intent) {
        (hostFragment as MainFeedFragment).startIntentForResult(
                intent,
                1001
        )
    }

    override fun showItems(collectFeedData: List<Any>, moveToIndex: Int) {
        // With more than one page of data the grid may move items between spans to close gaps.
        // With pageSize 20, 21 items enable this and 20 items do not.
        layoutManager.gapStrategy = if (collectFeedData.size > viewModel.pageSize)
            StaggeredGridLayoutManager.GAP_HANDLING_MOVE_ITEMS_BETWEEN_SPANS
        else
            StaggeredGridLayoutManager.GAP_HANDLING_NONE
        adapter.setItems(collectFeedData)
        // A valid index selects that item. Any other value, such as -1 or collectFeedData.size,
        // falls back to a full data-changed notification.
        if (moveToIndex >= 0 && moveToIndex < collectFeedData.size) {
            adapter.selectItem(moveToIndex)
        } else {
            adapter.notifyDataChanged()
        }
    }

    override fun setRefreshing(refreshing: Boolean) {
        if (refreshing) {
            binding.recyclerContentView.visibility = View.GONE
            binding.shimmerViewContainer.visibility = View.VISIBLE
            // start the shimmer effect
            binding.shimmerViewContainer.a()
        } else {
            binding.recyclerContentView.visibility = View.VISIBLE
            binding.shimmerViewContainer.visibility = View.GONE
            // stop the shimmer effect
            binding.shimmerViewContainer.b()
        }
    }

    /**
     * Records widget impressions: each widget is tracked once, when its grid position lies inside
     * the visible range, and a view-model flag then blocks repeats.
     */
    override fun showError() {
        val userWidgetFallback = viewModel.userWidgetFallback
        val shopWidgetFallback = viewModel.shopWidgetFallback

        // The user widget is checked at position pageSize. With pageSize 20 it counts once the
        // visible range covers 20, for example positions 15 to 24.
        if (userWidgetFallback != null && !viewModel.empty) {
            val firstVisibleItem = positionHelper.findFirstVisibleItemPosition()
            val lastVisibleItem = positionHelper.findLastVisibleItemPosition()
            if (firstVisibleItem <= viewModel.pageSize && lastVisibleItem >= viewModel.pageSize) {
                adapter.userWidgetDelegate.trackImpression()
                viewModel.empty = true
            }
        }

        // The shop widget comes after the items and one position further when a user widget
        // exists. For example, maxItems 40 gives position 41 with a user widget and 40 without.
        val shopWidgetPosition = if (userWidgetFallback != null) {
            viewModel.maxItems + 1
        } else {
            viewModel.maxItems
        }

        if (shopWidgetFallback != null && !viewModel.shopWidgetVisible) {
            val firstVisibleItem = positionHelper.findFirstVisibleItemPosition()
            val lastVisibleItem = positionHelper.findLastVisibleItemPosition()
            if (firstVisibleItem <= shopWidgetPosition && lastVisibleItem >= shopWidgetPosition) {
                adapter.shopWidgetDelegate.trackImpression()
                viewModel.shopWidgetVisible = true
            }
        }
    }

    override fun createPresenter(): Any {
        return CollectFeedPresenter(this)
    }

    override fun inflateView(): View {
        RoomApp.netComponent.inject(this)

        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.main_feed_item_feed_view, null, false)
        return binding.root
    }

    override fun initViews() {
        eventBus.register(this)

        binding.btnScrollToTop.setOnClickListener { view ->
            binding.recyclerContentView.smoothScrollToPosition(0)
            binding.btnScrollToTop.visibility = View.GONE
        }

        // The callback is attached before loadNextPage, so property changes made while the first
        // page loads reach the view.
        viewModel.addOnPropertyChangedCallback(object : ViewOnPropertyChangeCallback() {
            override fun onPropertyChanged(sender: Observable, propertyId: Int) {
                updateFromViewModel(propertyId)
            }
        })
        presenter.loadNextPage()
    }

    // Property ids are the values of the generated data binding BR class
    private fun updateFromViewModel(propertyId: Int) {
        // Ids not listed are ignored. The footer shows only while more items load into a non-empty
        // list, so it stays hidden for an empty feed.
        when (propertyId) {
            62 -> mHeader.setCollapsedFlag(viewModel.hasTitle)
            24 -> mHeader.setHeaderTitle(viewModel.keyword)
            55 -> binding.srfFeedRefreshLayout.isRefreshing = viewModel.refreshing
            43 -> if (!viewModel.collectModels.isEmpty() && viewModel.loadingMore) {
                mFooter.visibility = View.VISIBLE
            } else {
                mFooter.visibility = View.GONE
            }
        }
    }

    override fun getActivity(): Activity {
        return context as Activity
    }

    /**
     * ViewModelProviders.of(activity) scopes the model to the activity, so views in that activity
     * share one MainNaviViewModel. Other contexts get null, and the callers skip their widget
     * work.
     */
    override fun getActivityViewModel(): MainNaviViewModel? {
        return if (context is MainNaviActivity) {
            val activity = context as MainNaviActivity
            ViewModelProviders.of(activity).get(MainNaviViewModel::class.java)
        } else {
            null
        }
    }

    override fun getPgn(): String = "feed_item"

    override fun getSsc(): String = "feed"

    override fun getViewModelClass(): Class<CollectFeedViewModel> {
        return CollectFeedViewModel::class.java
    }

    /**
     * Pairs with the register call in initViews, so the bus stops delivering events to a detached
     * view.
     */
    override fun onDetachedFromWindow() {
        eventBus.unregister(this)
        super.onDetachedFromWindow()
    }

    /**
     * EventBus delivers these handlers on the main thread, so adapter changes happen on the UI
     * thread. Events whose collect is null are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: CollectDeletedEvent) {
        if (event.collect != null) {
            adapter.removeItem(event.collect)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: CollectEditEvent) {
        if (event.collect != null) {
            adapter.updateItem(event.collect)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(e: MyFeedHomeEvent) {
        binding.recyclerContentView.smoothScrollToPosition(0)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(followUserEvent: UserFollowEvent) {
        presenter.onTabSelected()
    }

    fun setParent(parent: MainFeedMvp.View) {
        this.parentView = parent
    }

    companion object {


        /**
         * Load more items based on visible state
         * @param view the CollectFeedView
         */
        fun checkLoadMore(view: CollectFeedView) {
            // FeedScrollListener calls this on every scroll. Nothing loads while more than five
            // items remain below the last visible one: with 30 items and the last visible item at
            // 20, 25 < 30 clears pinned and returns.
            val itemCount = view.positionHelper.itemCount
            val lastVisibleItem = view.positionHelper.findLastVisibleItemPosition()
            if (lastVisibleItem + 5 < itemCount) {
                view.viewModel.pinned = false
                return
            }
            val firstVisibleItem = view.positionHelper.findFirstCompletelyVisibleItemPosition()
            // A first fully visible position of 0, or -1 when no item is fully visible, also
            // clears pinned when the list is not empty.
            if (firstVisibleItem <= 0 && !view.viewModel.collectModels.isEmpty()) {
                view.viewModel.pinned = false
            }
            // pinned lets only one loadNextPage call through as the list nears its end. Scrolling
            // back above the threshold or to the top clears it again.
            if (!view.viewModel.pinned) {
                view.presenter.loadNextPage()
                view.viewModel.pinned = true
            }
            // Widget impressions are checked on every scroll that gets this far, after any page
            // request.
            view.showError()
        }
    }

}
