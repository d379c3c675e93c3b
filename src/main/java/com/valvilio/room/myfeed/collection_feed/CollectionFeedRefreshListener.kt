/*
 * Turns a swipe-to-refresh gesture into a call to the presenter's onResume on the owning
 * CollectionFeedView.
 */
package com.valvilio.room.myfeed.collection_feed

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

class CollectionFeedRefreshListener(private val view: CollectionFeedView) : SwipeRefreshLayout.OnRefreshListener {

    override fun onRefresh() {
        view.getPresenter().onResume()
    }
}
