package com.valvilio.room.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Binds layout layout_feed_coordinate, which has no bound views and no variables.
 */
public abstract class LayoutFeedCoordinateBinding extends ViewDataBinding {

    protected LayoutFeedCoordinateBinding(Object _bindingComponent, View _root) {
        super(_bindingComponent, _root, 0);
    }
}
