package com.valvilio.room.myfeed.item_feed

import androidx.recyclerview.widget.RecyclerView

/**
 * Scrolling listener to handle loading more data
 */
class FeedScrollListener(private val view: CollectFeedView) : RecyclerView.OnScrollListener() {

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {

    }

    /**
     * RecyclerView calls this on every scroll step, so checkLoadMore relies on the pinned flag to
     * avoid repeated loads.
     */
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        //Check when to load more
        CollectFeedView.checkLoadMore(view)
    }
}
