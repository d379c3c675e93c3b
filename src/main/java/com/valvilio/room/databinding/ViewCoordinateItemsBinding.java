/*
 * Declares the view fields for a layout of a LinearLayout holding a RecyclerView, and a subclass
 * supplies both views. The constructor passes 0 as the count of observed local fields, so no
 * observable data is tracked.
 */
package com.valvilio.room.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class ViewCoordinateItemsBinding extends ViewDataBinding {
    public final LinearLayout itemsContainer;
    public final RecyclerView itemsRecyclerView;

    protected ViewCoordinateItemsBinding(Object _bindingComponent, View _root
        , LinearLayout itemsContainer, RecyclerView itemsRecyclerView
    ) {
        super(_bindingComponent, _root, 0);
        this.itemsContainer = itemsContainer;
        this.itemsRecyclerView = itemsRecyclerView;
    }
}
