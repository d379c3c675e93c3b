package com.valvilio.room.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Binds layout layout_collect_item, which has no bound views and no variables.
 */
public abstract class LayoutCollectItemBinding extends ViewDataBinding {

    protected LayoutCollectItemBinding(Object _bindingComponent, View _root) {
        super(_bindingComponent, _root, 0);
    }
}
