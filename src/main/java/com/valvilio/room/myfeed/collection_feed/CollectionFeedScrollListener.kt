/*
 * On every scroll event, in either direction, runs CollectionFeedView.checkLoadMore to decide
 * whether the presenter should refresh.
 */
package com.valvilio.room.myfeed.collection_feed

import androidx.recyclerview.widget.RecyclerView

class CollectionFeedScrollListener(private val view: CollectionFeedView) : RecyclerView.OnScrollListener() {

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        CollectionFeedView.checkLoadMore(view)
    }
}
