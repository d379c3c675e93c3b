/*
 * Declares the item feed screen binding. It has public fields for an action button, the item
 * RecyclerView, a shimmer placeholder layout and a swipe refresh layout, plus a protected
 * CollectFeedViewModel field for a subclass to set. One observed local field is passed to the base
 * class.
 */
package com.valvilio.room.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.valvilio.room.myfeed.item_feed.CollectFeedViewModel;

public abstract class MainFeedItemFeedViewBinding extends ViewDataBinding {

    public final android.widget.Button actionButton;
    public final androidx.recyclerview.widget.RecyclerView itemRecyclerView;
    public final com.facebook.shimmer.ShimmerFrameLayout shimmerLayout;
    public final androidx.swiperefreshlayout.widget.SwipeRefreshLayout refreshLayout;

    protected MainFeedItemFeedViewBinding(Object _bindingComponent, View _root, android.widget.Button actionButton
        , androidx.recyclerview.widget.RecyclerView itemRecyclerView
        , com.facebook.shimmer.ShimmerFrameLayout shimmerLayout
        , androidx.swiperefreshlayout.widget.SwipeRefreshLayout refreshLayout
            ) {
        // Tells ViewDataBinding to reserve one local field slot for observing.
        super(_bindingComponent, _root, 1);
        this.actionButton = actionButton;
        this.itemRecyclerView = itemRecyclerView;
        this.shimmerLayout = shimmerLayout;
        this.refreshLayout = refreshLayout;
    }
    /**
     * Holds null until a subclass assigns it, and nothing in this class reads it.
     */
    protected CollectFeedViewModel viewModel;

}
