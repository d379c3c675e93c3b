package com.valvilio.room.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Binds layout footer_loading_discover, which has no bound views and no variables.
 */
public abstract class FooterLoadingDiscoverBinding extends ViewDataBinding {

    protected FooterLoadingDiscoverBinding(Object _bindingComponent, View _root) {
        super(_bindingComponent, _root, 0);
    }
}
