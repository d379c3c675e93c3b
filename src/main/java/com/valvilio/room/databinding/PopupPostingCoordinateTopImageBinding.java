/*
 * Holds the layout's one TextView for direct access; the base class is told there are no
 * observable fields.
 */
package com.valvilio.room.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

abstract public class PopupPostingCoordinateTopImageBinding extends ViewDataBinding {
    public final TextView loadingTopImage;

    protected PopupPostingCoordinateTopImageBinding(Object _bindingComponent, View _root, TextView loadingTopImage) {
        super(_bindingComponent, _root, 0);
        this.loadingTopImage = loadingTopImage;
    }
}
