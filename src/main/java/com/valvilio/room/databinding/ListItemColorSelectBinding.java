/*
 * Declares the color selection row binding. It exposes the check icon, color swatch, root layout
 * and color name views as public fields, which the subclass fills from its mapped views in this
 * parameter order.
 */
package com.valvilio.room.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class ListItemColorSelectBinding extends ViewDataBinding {

    public final android.widget.ImageView checkIconView;
    public final android.widget.ImageView colorIconView;
    public final android.widget.LinearLayout rootLayout;
    public final android.widget.TextView colorNameView;

    protected ListItemColorSelectBinding(Object _bindingComponent, View _root, android.widget.ImageView checkIconView
        , android.widget.ImageView colorIconView
        , android.widget.LinearLayout rootLayout
        , android.widget.TextView colorNameView
            ) {
        // Zero means this row observes no local fields.
        super(_bindingComponent, _root, 0);
        this.checkIconView = checkIconView;
        this.colorIconView = colorIconView;
        this.rootLayout = rootLayout;
        this.colorNameView = colorNameView;
    }
}
