/*
 * Turns a swipe-to-refresh gesture into a reload request to the feed view's presenter.
 */
package com.valvilio.room.myfeed.item_feed

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

class FeedRefreshListener(private val view: CollectFeedView) : SwipeRefreshLayout.OnRefreshListener {
    override fun onRefresh() {
        view.presenter.reload()
    }
}
