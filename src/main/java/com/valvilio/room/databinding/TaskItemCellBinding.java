/*
 * Exposes an icon and a title view for callers to fill in directly; passing 0 to the base class
 * means no observable fields are watched.
 */
package com.valvilio.room.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

abstract public class TaskItemCellBinding extends ViewDataBinding {

    public final ImageView taskIcon;

    public final TextView taskTitle;

    protected TaskItemCellBinding(
            Object _bindingComponent,
            View _root,
            ImageView taskIcon,
            TextView taskTitle) {

        super(_bindingComponent, _root, 0);
        this.taskIcon = taskIcon;
        this.taskTitle = taskTitle;
    }
}
