/*
 * Abstract holder for a notification-setting row: the root ConstraintLayout, a SwitchCompat and a
 * label text view. The subclass resolves these and passes them in. The static inflate method
 * builds the row from its layout through the data binding library's default component, so callers
 * need no component of their own.
 */
package com.valvilio.room.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;

public abstract class CellNotificationSettingsBinding extends ViewDataBinding {
    public final androidx.constraintlayout.widget.ConstraintLayout root;
    public final androidx.appcompat.widget.SwitchCompat switchNotificationEnabled;
    public final android.widget.TextView tvNotificationSetting;
    protected CellNotificationSettingsBinding(Object _bindingComponent, View _root
        , androidx.constraintlayout.widget.ConstraintLayout root
        , androidx.appcompat.widget.SwitchCompat switchNotificationEnabled
        , android.widget.TextView tvNotificationSetting
        ) {
        super(_bindingComponent, _root, 0);
            this.root = root;
            this.switchNotificationEnabled = switchNotificationEnabled;
            this.tvNotificationSetting = tvNotificationSetting;
    }

    /**
     * The root parameter shadows the root field. It is given with attachToParent false, so it
     * serves only to size the new view, and the caller must add the view to a parent itself. The
     * cast holds only while this layout produces this binding type.
     */
    public static CellNotificationSettingsBinding inflate(LayoutInflater inflater, ViewGroup root) {
        return (CellNotificationSettingsBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, com.valvilio.room.R.layout.cell_notification_settings, root, false, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

}
