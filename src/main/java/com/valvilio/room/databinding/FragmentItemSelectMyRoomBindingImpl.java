/*
 * Finds three views, gives the list and the empty-state text to the superclass, and keeps the
 * LinearLayout in slot 0 to itself. No variables are bound, so executeBindings only clears
 * mDirtyFlags. invalidateAll sets 0x1 and schedules that pass, and hasPendingBindings is true
 * until it runs.
 */
package com.valvilio.room.databinding;

import android.view.View;

import com.valvilio.room.R;

public class FragmentItemSelectMyRoomBindingImpl extends FragmentItemSelectMyRoomBinding  {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * rv_items maps to slot 1 and tv_no_items to slot 2. mapBindings is asked for 3 slots so that
     * slot 0 is included.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    static {
        sViewsWithIds.put(R.id.rv_items, 1);
        sViewsWithIds.put(R.id.tv_no_items, 2);
    }

    /**
     * -1 keeps every bit pending until invalidateAll in the constructor sets it to 0x1.
     */
    private long mDirtyFlags = -1L;

    // views
    private final android.widget.LinearLayout mboundView0;

    public FragmentItemSelectMyRoomBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private FragmentItemSelectMyRoomBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, (androidx.recyclerview.widget.RecyclerView) bindings[1], (android.widget.TextView) bindings[2]);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable)  {
        // Returns true for any ID without storing the value.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable is registered, so this always declines a rebind.
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
