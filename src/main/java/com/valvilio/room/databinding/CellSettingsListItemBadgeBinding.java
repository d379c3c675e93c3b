package com.valvilio.room.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Binds layout cell_settings_list_item_badge, which has no bound views and no variables.
 */
public abstract class CellSettingsListItemBadgeBinding extends ViewDataBinding {

    protected CellSettingsListItemBadgeBinding(Object _bindingComponent, View _root) {
        super(_bindingComponent, _root, 0);
    }
}
