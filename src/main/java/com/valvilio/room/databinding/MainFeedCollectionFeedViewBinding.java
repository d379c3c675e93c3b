/*
 * Declares the collection feed screen binding. It has public fields for the scroll-to-top button,
 * the content RecyclerView and the swipe refresh layout, plus a protected CollectionFeedViewModel
 * field that the subclass sets. The base class is told of one observed local field, which the
 * subclass's onFieldChange() handles as id 0.
 */
package com.valvilio.room.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.valvilio.room.myfeed.collection_feed.CollectionFeedViewModel;

public abstract class MainFeedCollectionFeedViewBinding extends ViewDataBinding {

    public final android.widget.Button scrollToTopButton;
    public final androidx.recyclerview.widget.RecyclerView contentRecyclerView;
    public final androidx.swiperefreshlayout.widget.SwipeRefreshLayout refreshLayout;

    protected MainFeedCollectionFeedViewBinding(Object _bindingComponent, View _root, android.widget.Button scrollToTopButton
        , androidx.recyclerview.widget.RecyclerView contentRecyclerView
        , androidx.swiperefreshlayout.widget.SwipeRefreshLayout refreshLayout
            ) {
        // One observed local field, which matches case 0 in the subclass's onFieldChange().
        super(_bindingComponent, _root, 1);
        this.scrollToTopButton = scrollToTopButton;
        this.contentRecyclerView = contentRecyclerView;
        this.refreshLayout = refreshLayout;
    }
    /**
     * Assigned by the subclass's setVariable(int, Object) and holds null until then.
     */
    protected CollectionFeedViewModel viewModel;

}
