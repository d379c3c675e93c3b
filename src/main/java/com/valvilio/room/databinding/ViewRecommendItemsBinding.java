/*
 * Declares the view fields for a layout of a LinearLayout holding a RecyclerView, set once by the
 * subclass constructor. The 0 passed to ViewDataBinding means no observable fields are watched, so
 * the binding carries views only.
 */
package com.valvilio.room.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class ViewRecommendItemsBinding extends ViewDataBinding {
    public final LinearLayout recommendContainer;
    public final RecyclerView recommendRecyclerView;

    protected ViewRecommendItemsBinding(Object _bindingComponent, View _root
        , LinearLayout recommendContainer, RecyclerView recommendRecyclerView
    ) {
        super(_bindingComponent, _root, 0);
        this.recommendContainer = recommendContainer;
        this.recommendRecyclerView = recommendRecyclerView;
    }
}
