package com.valvilio.room.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Binds layout activity_coordinate_html_copy, which has no bound views and no variables.
 */
public abstract class ActivityCoordinateHtmlCopyBinding extends ViewDataBinding {

    protected ActivityCoordinateHtmlCopyBinding(Object _bindingComponent, View _root) {
        super(_bindingComponent, _root, 0);
    }
}
