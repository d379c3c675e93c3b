package com.valvilio.room.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Binds layout layout_user_item, which has no bound views and no variables.
 */
public abstract class LayoutUserItemBinding extends ViewDataBinding {

    protected LayoutUserItemBinding(Object _bindingComponent, View _root) {
        super(_bindingComponent, _root, 0);
    }
}
