/*
 * Shows a scrolling feed of collections and keeps it in step with its view model, presenter and
 * the event bus. createView injects eventBus and roomRatTracker and inflates the layout, so it
 * must run before initListeners, which registers on the bus and reacts to view-model property
 * changes by driving the refresh spinner, header title and footer. Edit, delete and home events
 * from the bus patch the adapter or scroll to the top, while scroll events feed checkLoadMore,
 * which asks the presenter to refresh near the end of the list.
 */
package com.valvilio.room.myfeed.collection_feed

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.databinding.Observable
import com.valvilio.room.R
import com.valvilio.room.RoomApp
import com.valvilio.room.common.HeaderFooterAdapter
import com.valvilio.room.common.collection.CollectionAdapter
import com.valvilio.room.common.mvp.base.ViewOnPropertyChangeCallback
import com.valvilio.room.common.mvp.core.CoreView
import com.valvilio.room.databinding.HeaderCollectFeedHeaderBinding
import com.valvilio.room.databinding.MainFeedCollectionFeedViewBinding
import com.valvilio.room.model.CollectionModel
import com.valvilio.room.myfeed.MainFeedMvp
import unnamed.RoomRatTracker
import com.valvilio.room.utils.RecyclerViewPositionHelper
import com.valvilio.room.utils.eventbus.CollectionDeleteEvent
import com.valvilio.room.utils.eventbus.CollectionEditEvent
import com.valvilio.room.utils.eventbus.MyFeedHomeEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import javax.inject.Inject

class CollectionFeedView : CoreView, CollectionFeedMvp.View {
    /**
     * Registered in initListeners and unregistered in onDetachedFromWindow, so the subscriber
     * methods below get events only in between.
     */
    @Inject
    internal lateinit var eventBus: EventBus

    @Inject
    internal lateinit var roomRatTracker: RoomRatTracker
    internal lateinit var binding: MainFeedCollectionFeedViewBinding
    internal lateinit var headerBinding: HeaderCollectFeedHeaderBinding
    internal lateinit var footer: View
    internal lateinit var adapter: CollectionAdapter

    internal lateinit var headerFooterAdapter: HeaderFooterAdapter
    internal lateinit var positionHelper: RecyclerViewPositionHelper

    private var parentView: MainFeedMvp.View? = null

    constructor(context: Context) : super(context)

    override fun getViewModelClass(): Class<CollectionFeedViewModel> {
        return CollectionFeedViewModel::class.java
    }

    override fun createView(): View {
        RoomApp.netComponent.inject(this)

        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.main_feed_collection_feed_view, null, false)
        return binding.getRoot()
    }

    override fun initListeners() {
        eventBus.register(this)


        // Clears the adapter cache before scrolling back to the first item, and hides the button
        // again at once.
        binding.btnScrollToTop.setOnClickListener { view ->
            adapter.clearCache()
            binding.recyclerContentView.smoothScrollToPosition(0)
            binding.btnScrollToTop.visibility = View.GONE
        }

        getViewModel().addOnPropertyChangedCallback(object : ViewOnPropertyChangeCallback() {
            override fun onPropertyChanged(sender: Observable, propertyId: Int) {
                // Data binding property ids of the view model
                if (55 == propertyId) {
                    // The spinner follows loading, so it stops as soon as the view model leaves
                    // the loading state.
                    binding.srfFeedRefreshLayout.isRefreshing = getViewModel().loading
                } else if (24 == propertyId) {
                    headerBinding.setHeaderTitle(getViewModel().keyword)
                } else if (43 == propertyId) {
                    // The footer shows only when the list is non-empty and refreshing is true; an
                    // empty list hides it whatever refreshing says.
                    if (getViewModel().collections.isEmpty() == false) {
                        if (getViewModel().refreshing) {
                            footer!!.visibility = View.VISIBLE
                        } else {
                            hideFooter()
                        }
                    } else {
                        hideFooter()
                    }
                }
            }
        })
    }

    override fun getPgn(): String {
        return "feed_collection"
    }

    override fun getSsc(): String {
        return "feed"
    }

    /**
     * method to get genre name in the parent View
     */
    fun getCurrentGenreName(): String? {
        // Yields null when setParent has not been called or the parent has no view model.
        return parentView?.getMainFeedViewModel()?.searchKeyword
    }

    override fun createPresenter(): CollectionFeedMvp.Presenter {
        return CollectionFeedPresenter(this)
    }

    /**
     * Stops bus delivery and detaches the adapter from the RecyclerView before the superclass
     * handles the detach.
     */
    override fun onDetachedFromWindow() {
        eventBus.unregister(this)
        binding.recyclerContentView.setAdapter(null)
        super.onDetachedFromWindow()
    }


    /**
     * Shows the scroll-to-top button, raised above its siblings, only when the first visible
     * position is past 1, and hides it after 5000 ms; nearer the top it does nothing.
     */
    override fun clearItems() {
        val topPosition = positionHelper!!.findFirstVisibleItemPosition()
        if (topPosition <= 1) return
        binding.btnScrollToTop.visibility = View.VISIBLE
        binding.btnScrollToTop.bringToFront()
        binding.btnScrollToTop.postDelayed({ binding.btnScrollToTop.visibility = View.GONE }, 5000)
    }

    override fun showCollections(newCollection: List<CollectionModel>) {
        adapter.setItems(newCollection)
        adapter.clearCache()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(e: CollectionEditEvent) {
        adapter.updateItem(e.collection)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(e: CollectionDeleteEvent) {
        // The index is read before removal, while the item is still in the adapter; a one-item
        // removal is announced only when removeItem reports true.
        val index = adapter.indexOfItem(e.collection)
        if (true == adapter.removeItem(e.collection)) {
            adapter.notifyItemRangeRemoved(index, 1)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(e: MyFeedHomeEvent) {
        binding.recyclerContentView.smoothScrollToPosition(0)
    }

    fun setParent(parent: MainFeedMvp.View) {
        this.parentView = parent
    }

    private fun hideFooter() {
        footer!!.visibility = View.GONE
    }

    companion object {

        /**
         * Example with itemCount 20: a last visible position of 14 gives 19 < 20, so the flag is
         * cleared and nothing loads; at 15, 20 is not below 20, so a refresh may start.
         */
        fun checkLoadMore(collectionFeedView: CollectionFeedView) {
            val itemCount = collectionFeedView.positionHelper!!.itemCount

            val lastVisibleItem = collectionFeedView.positionHelper!!.findLastVisibleItemPosition()
            if (lastVisibleItem + 5 < itemCount) {
                collectionFeedView.getViewModel().errorDuringLoadOrRetry = false
                return
            }
            // Showing the first item fully with a non-empty list also clears the flag, so a
            // refresh can be tried again from the top.
            val firstVisibleItem = collectionFeedView.positionHelper!!.findFirstCompletelyVisibleItemPosition()
            if (firstVisibleItem <= 0 && collectionFeedView.getViewModel().collections.size > 0) {
                collectionFeedView.getViewModel().errorDuringLoadOrRetry = false
            }

            // The flag is set right after calling refresh, so later scroll events near the end
            // make no new call until the flag is cleared again.
            if (!collectionFeedView.getViewModel().errorDuringLoadOrRetry) {
                collectionFeedView.getPresenter().refresh()
                collectionFeedView.getViewModel().errorDuringLoadOrRetry = true
            }
        }
    }

}
