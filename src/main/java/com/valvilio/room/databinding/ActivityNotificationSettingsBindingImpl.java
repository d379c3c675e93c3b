/*
 * Fills the notification settings layout's view slots from a ScrollView root and performs no data
 * binding. Because of that, a rebind only resets the dirty flag, and hasPendingBindings reflects
 * nothing but whether invalidateAll has run since the last pass.
 */
package com.valvilio.room.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.valvilio.room.R;

public class ActivityNotificationSettingsBindingImpl extends ActivityNotificationSettingsBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    /**
     * All bits start set, until the constructor's invalidateAll narrows them to the single bit 1.
     */
    private long mDirtyFlags = -1;
    private final ScrollView mboundView0;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ll_container_settings_header, 1);
        sViewsWithIds.put(R.id.tv_notification_settings_header, 2);
        // The list field is filled from the view with id lv_notification_settings, in slot 3.
        sViewsWithIds.put(R.id.lv_notification_settings, 3);
    }

    public ActivityNotificationSettingsBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private ActivityNotificationSettingsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 1 is the header container, 3 the list, 2 the header text, and 0 the ScrollView
        // root, which is kept privately.
        super(bindingComponent, root, (LinearLayout) bindings[1], (RecyclerView) bindings[3], (TextView) bindings[2]);
        this.mboundView0 = (ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // One bit covers everything, as there are no bound expressions to track separately.
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so change notifications are never handled.
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        // Any variable is accepted and ignored, and the call still reports success.
        return true;
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            // Only the flag is reset; no view is touched during a rebind.
            this.mDirtyFlags = 0;
        }
    }
}
