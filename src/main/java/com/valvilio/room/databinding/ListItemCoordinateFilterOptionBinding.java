/*
 * Declares the filter option row binding, with public fields for the divider, the filter name
 * text, the root layout and the tick icon. The subclass supplies them in this parameter order.
 */
package com.valvilio.room.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class ListItemCoordinateFilterOptionBinding extends ViewDataBinding {

    public final android.view.View dividerView;
    public final android.widget.TextView filterNameView;
    public final android.widget.LinearLayout rootLayout;
    public final android.widget.ImageView tickIconView;

    protected ListItemCoordinateFilterOptionBinding(Object _bindingComponent, View _root, android.view.View dividerView
        , android.widget.TextView filterNameView
        , android.widget.LinearLayout rootLayout
        , android.widget.ImageView tickIconView
            ) {
        // Zero observed local fields.
        super(_bindingComponent, _root, 0);
        this.dividerView = dividerView;
        this.filterNameView = filterNameView;
        this.rootLayout = rootLayout;
        this.tickIconView = tickIconView;
    }
}
