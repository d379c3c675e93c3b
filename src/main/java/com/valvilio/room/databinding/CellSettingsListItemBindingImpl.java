/*
 * Binds a Setting's title and icon into a settings row. setVariable stores the Setting and sets
 * dirty bit 0x1, and invalidateAll sets bit 0x2. Either call then requests a rebind.
 * executeBindings reads both values when either bit is set and writes them to the views. All four
 * views are found through binding tags, because no id table is given.
 */
package com.valvilio.room.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.valvilio.room.settings.app_setting.Setting;

public class CellSettingsListItemBindingImpl extends CellSettingsListItemBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    /**
     * All bits set at construction, so the first executeBindings passes the 0x3 mask whatever
     * happens before it.
     */
    private long mDirtyFlags = -1L;
    private final LinearLayout layoutContainer;
    private final LinearLayout layoutLabel;

    public CellSettingsListItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Maps the four tagged views into slots: 0 is the container, 1 the icon, 2 the label
        // layout and 3 the name.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private CellSettingsListItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (ImageView) bindings[1]
            , (TextView) bindings[3]
            );
        this.ivIcon.setTag(null);
        this.layoutContainer = (LinearLayout) bindings[0];
        this.layoutContainer.setTag(null);
        this.layoutLabel = (LinearLayout) bindings[2];
        this.layoutLabel.setTag(null);
        this.tvName.setTag(null);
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
            // The flags are copied and then cleared under the lock. A setVariable arriving during
            // binding therefore sets a fresh bit and is applied on the next pass rather than lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Setting _setting = this.setting;
        String vSettingTitle = null;
        Integer vSettingSettingIcon = null;
        int vSettingSettingIconR = 0;

        // Example: after setVariable only bit 0x1 is set, and 0x1 & 0x3 is nonzero, so the title
        // and icon are read. With a null Setting both stay null, and the name gets null text.
        if ((dirtyFlags & 0x3L) != 0) {


                if (_setting != null) {
                    vSettingTitle = _setting.getTitle();
                    vSettingSettingIcon = _setting.getSettingIcon();
                }


                // a missing icon falls back to resource id 0
                if (vSettingSettingIcon != null) {
                    vSettingSettingIconR = vSettingSettingIcon;
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            this.ivIcon.setImageResource(vSettingSettingIconR);
            TextViewBindingAdapter.setText(this.tvName, vSettingTitle);
        }
    }

    @Override
    public final boolean setVariable(int variableId, Object variable)  {
        // Only variable id 66 is taken. Any other id returns false and leaves the stored Setting
        // unchanged.
        if (66 != variableId) {
            return false;
        }
        this.setting = (Setting) variable;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies listeners of variable 66, then asks for a rebind. The views change later, when
        // executeBindings runs, not inside this call.
        notifyPropertyChanged(66);
        super.requestRebind();
        return true;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
