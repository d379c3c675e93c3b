/*
 * Declares the genre row binding, with public fields for the arrow and check icons, an inner
 * container layout and the genre name. The subclass passes them in this order.
 */
package com.valvilio.room.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class ListItemGenreBinding extends ViewDataBinding {

    public final android.widget.ImageView arrowView;
    public final android.widget.ImageView checkView;
    public final android.widget.LinearLayout containerLayout;
    public final android.widget.TextView genreNameView;

    protected ListItemGenreBinding(Object _bindingComponent, View _root, android.widget.ImageView arrowView
        , android.widget.ImageView checkView
        , android.widget.LinearLayout containerLayout
        , android.widget.TextView genreNameView
            ) {
        // Zero observed local fields.
        super(_bindingComponent, _root, 0);
        this.arrowView = arrowView;
        this.checkView = checkView;
        this.containerLayout = containerLayout;
        this.genreNameView = genreNameView;
    }
}
