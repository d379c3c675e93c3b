package com.valvilio.room.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Binds layout layout_widgets_container, which has no bound views and no variables.
 */
public abstract class LayoutWidgetsContainerBinding extends ViewDataBinding {

    protected LayoutWidgetsContainerBinding(Object _bindingComponent, View _root) {
        super(_bindingComponent, _root, 0);
    }
}
