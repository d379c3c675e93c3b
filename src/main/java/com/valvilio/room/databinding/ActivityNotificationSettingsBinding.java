/*
 * Exposes the notification settings screen's header container, header text and settings list. No
 * variables are bound, so callers work with these view references directly.
 */
package com.valvilio.room.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class ActivityNotificationSettingsBinding extends ViewDataBinding {
    public final LinearLayout llContainerSettingsHeader;
    public final RecyclerView notificationSettingsList;
    public final TextView tvNotificationSettingsHeader;

    protected ActivityNotificationSettingsBinding(Object _bindingComponent, View _root, LinearLayout llContainerSettingsHeader, RecyclerView notificationSettingsList, TextView tvNotificationSettingsHeader) {
        // Zero observed local fields; the layout binds no data.
        super(_bindingComponent, _root, 0);
        this.llContainerSettingsHeader = llContainerSettingsHeader;
        this.notificationSettingsList = notificationSettingsList;
        this.tvNotificationSettingsHeader = tvNotificationSettingsHeader;
    }
}
