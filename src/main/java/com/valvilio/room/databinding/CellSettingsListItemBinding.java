/*
 * Holds the icon and name views of a settings list row together with the Setting the row displays;
 * the concrete subclass finds the views and binds the Setting into them.
 */
package com.valvilio.room.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.valvilio.room.settings.app_setting.Setting;

public abstract class CellSettingsListItemBinding extends ViewDataBinding {
    protected Setting setting;
    public final ImageView ivIcon;
    public final TextView tvName;

    protected CellSettingsListItemBinding(Object _bindingComponent, View _root
        , ImageView ivIcon
        , TextView tvName
    ) {
        super(_bindingComponent, _root, 0);
        this.ivIcon = ivIcon;
        this.tvName = tvName;
    }
}
