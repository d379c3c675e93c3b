package com.valvilio.room.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Binds layout header_collection_feed_header, which has no bound views and no variables.
 */
public abstract class HeaderCollectionFeedHeaderBinding extends ViewDataBinding {

    protected HeaderCollectionFeedHeaderBinding(Object _bindingComponent, View _root) {
        super(_bindingComponent, _root, 0);
    }
}
