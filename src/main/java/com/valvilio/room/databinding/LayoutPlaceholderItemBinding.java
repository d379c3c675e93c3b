package com.valvilio.room.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Binds layout layout_placeholder_item, which has no bound views and no variables.
 */
public abstract class LayoutPlaceholderItemBinding extends ViewDataBinding {

    protected LayoutPlaceholderItemBinding(Object _bindingComponent, View _root) {
        super(_bindingComponent, _root, 0);
    }
}
