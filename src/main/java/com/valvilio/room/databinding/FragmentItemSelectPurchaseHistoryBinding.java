/*
 * Exposes the list and empty-state text for picking items from purchase history as public final
 * fields. The superclass gets 0 observable fields to watch.
 */
package com.valvilio.room.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class FragmentItemSelectPurchaseHistoryBinding extends ViewDataBinding {
    public final androidx.recyclerview.widget.RecyclerView rvItems;
    public final android.widget.TextView tvNoItems;

    protected FragmentItemSelectPurchaseHistoryBinding(Object _bindingComponent, View _root
        , androidx.recyclerview.widget.RecyclerView rvItems, android.widget.TextView tvNoItems) {
        super(_bindingComponent, _root, 0);
        this.rvItems = rvItems;
        this.tvNoItems = tvNoItems;
    }
}
