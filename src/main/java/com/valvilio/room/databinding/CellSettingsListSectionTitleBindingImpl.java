/*
 * Shows a Setting's title in a section header. Storing a Setting sets dirty bit 0x1, and
 * invalidateAll sets 0x2. executeBindings copies and clears the flags, then writes the title when
 * either bit is set. Both views come from binding tags and fill a two-slot array.
 */
package com.valvilio.room.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import unnamed.Setting;

public class CellSettingsListSectionTitleBindingImpl extends CellSettingsListSectionTitleBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    private long mDirtyFlags = -1L;
    private final LinearLayout llRoot;

    public CellSettingsListSectionTitleBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Slot 0 is the root layout and slot 1 the title view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private CellSettingsListSectionTitleBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (TextView) bindings[1]
            );
        this.llRoot = (LinearLayout) bindings[0];
        this.llRoot.setTag(null);
        this.tvTitle.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Setting _setting = this.setting;
        String vSettingTitle = null;

        // With no Setting stored, the title stays null, and the view gets null text on the first
        // pass, which invalidateAll forces through bit 0x2.
        if ((dirtyFlags & 0x3L) != 0) {


                if (_setting != null) {
                    vSettingTitle = _setting.getTitle();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            TextViewBindingAdapter.setText(this.tvTitle, vSettingTitle);
        }
    }

    @Override
    public final boolean setVariable(int variableId, Object variable)  {
        // A value that is not a Setting fails this cast with ClassCastException. Null is stored as
        // it is and clears the title on the next pass.
        this.setting = (Setting) variable;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies variable 66 and schedules a rebind; the title view changes only when
        // executeBindings runs.
        notifyPropertyChanged(66);
        super.requestRebind();
        return true;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
