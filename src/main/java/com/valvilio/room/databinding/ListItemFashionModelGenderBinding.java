/*
 * Declares the gender option row binding, with public fields for its root layout and gender name
 * text that the subclass fills.
 */
package com.valvilio.room.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class ListItemFashionModelGenderBinding extends ViewDataBinding {

    public final android.widget.LinearLayout rootLayout;
    public final android.widget.TextView genderNameView;

    protected ListItemFashionModelGenderBinding(Object _bindingComponent, View _root, android.widget.LinearLayout rootLayout
        , android.widget.TextView genderNameView
            ) {
        // No observed local fields.
        super(_bindingComponent, _root, 0);
        this.rootLayout = rootLayout;
        this.genderNameView = genderNameView;
    }
}
