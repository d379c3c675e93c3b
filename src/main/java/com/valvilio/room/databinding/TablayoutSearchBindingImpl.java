/*
 * Builds the binding for a two-slot layout, with a root RelativeLayout in slot 0 and the TabLayout
 * found by id into slot 1, which the superclass keeps. Nothing is bound to data, so the dirty flag
 * is set by invalidateAll, reported by hasPendingBindings and cleared by executeBindings.
 */
package com.valvilio.room.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;

import com.google.android.material.tabs.TabLayout;
import com.valvilio.room.R;

public class TablayoutSearchBindingImpl extends TablayoutSearchBinding {

    private static final SparseIntArray sViewsWithIds;
    private static final IncludedLayouts sIncludes = null;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tl_tabs, 1);
    }

    private final RelativeLayout rootLayout;
    private long mDirtyFlags;

    public TablayoutSearchBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 2 is the highest slot, 1, plus one; no layouts are included.
        this(bindingComponent, root,
                mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private TablayoutSearchBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, (TabLayout)bindings[1]
        );
        this.mDirtyFlags = -1L;
        this.rootLayout = (RelativeLayout)bindings[0];
        // Clears the tag mapBindings used to locate the root, before setRootTag stores this
        // binding on the root view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
            this.mDirtyFlags = 1L;
        }

        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        // Reports success for any id without storing the value.
        return true;
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            this.mDirtyFlags = 0L;
        }
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int bit) {
        // Ignores every change, as no field is observed.
        return false;
    }
}
