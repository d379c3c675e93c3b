/*
 * Holds a tab's container and its two text views. The constructor takes them in a different order
 * from the fields, count first and container last, and tells the base class no fields are
 * observed.
 */
package com.valvilio.room.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

abstract public class TabMyRoomBinding extends ViewDataBinding {
    public final LinearLayout tabContainer;
    public final TextView tabCount;
    public final TextView tabText;

    protected TabMyRoomBinding(Object _bindingComponent, View _root, TextView tabCount, TextView tabText, LinearLayout tabContainer) {
        super(_bindingComponent, _root, 0);
        this.tabCount = tabCount;
        this.tabText = tabText;
        this.tabContainer = tabContainer;
    }
}
