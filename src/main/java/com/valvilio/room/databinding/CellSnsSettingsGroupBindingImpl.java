/*
 * Finds the views of this row and hands them to the parent as fields. There are no expressions,
 * variables or observed fields, so the rebind cycle only sets and clears a dirty bit.
 */
package com.valvilio.room.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.valvilio.room.R;

public class CellSnsSettingsGroupBindingImpl extends CellSnsSettingsGroupBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views found by id fill slots 1 to 4, and the root takes slot 0. Each slot must match the
        // cast the constructor uses for it; for example, slot 3 is cast to SwitchCompat.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_sns_icon, 1);
        sViewsWithIds.put(R.id.tv_sns_name, 2);
        sViewsWithIds.put(R.id.sw_sns_enabled, 3);
        sViewsWithIds.put(R.id.tv_sns_user_name, 4);
    }
    /**
     * All bits set at start, so a binding is reported as pending until the first executeBindings
     * clears it.
     */
    private long mDirtyFlags = -1L;
    private final RelativeLayout rlRoot;

    public CellSnsSettingsGroupBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private CellSnsSettingsGroupBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (ImageView) bindings[1]
            , (SwitchCompat) bindings[3]
            , (TextView) bindings[2]
            , (TextView) bindings[4]
            );
        this.rlRoot = (RelativeLayout) bindings[0];
        this.rlRoot.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
            // One bit is enough, because invalidation is the only thing that makes this binding
            // dirty.
            mDirtyFlags = 0x1L;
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
        synchronized(this) {
            // Clearing the flags is all the work there is; the views keep whatever was set on them
            // from code.
            mDirtyFlags = 0;
        }
    }

    @Override
    public final boolean setVariable(int variableId, Object variable)  {
        return true;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
