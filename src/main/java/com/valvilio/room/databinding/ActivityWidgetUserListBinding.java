/*
 * Abstract binding that exposes its layout's user list RecyclerView. Passing 0 to the superclass
 * means it observes no data fields.
 */
package com.valvilio.room.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class ActivityWidgetUserListBinding extends ViewDataBinding {
    public final RecyclerView userList;

    protected ActivityWidgetUserListBinding(Object _bindingComponent, View _root, androidx.recyclerview.widget.RecyclerView userList) {
        super(_bindingComponent, _root, 0);
        this.userList = userList;
    }
}
