/*
 * Holds the search field, the clear-keyword icon, the item list and the empty-state text of the
 * item-select search screen as public final fields that callers use directly, while the subclass
 * supplies the views. Passing 0 to the superclass means no observable fields are watched.
 */
package com.valvilio.room.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class FragmentItemSelectIchibaBinding extends ViewDataBinding {
    public final android.widget.EditText edSearchItem;
    public final android.widget.ImageView ivClearKeyword;
    public final androidx.recyclerview.widget.RecyclerView rvIchibaItems;
    public final android.widget.TextView tvNoItems;

    protected FragmentItemSelectIchibaBinding(Object _bindingComponent, View _root
        , android.widget.EditText edSearchItem, android.widget.ImageView ivClearKeyword, androidx.recyclerview.widget.RecyclerView rvIchibaItems, android.widget.TextView tvNoItems) {
        super(_bindingComponent, _root, 0);
        this.edSearchItem = edSearchItem;
        this.ivClearKeyword = ivClearKeyword;
        this.rvIchibaItems = rvIchibaItems;
        this.tvNoItems = tvNoItems;
    }
}
