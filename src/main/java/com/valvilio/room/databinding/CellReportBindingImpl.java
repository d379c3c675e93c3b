/*
 * Resolves a report row's radio button and divider by id into a three-slot array with the root
 * LinearLayout in slot 0, and passes them to the base class. The layout binds nothing, so
 * executeBindings just clears the dirty flags, and setVariable accepts any id without storing it.
 * The constructor's invalidateAll sets flag 0x1 and requests a rebind, and hasPendingBindings
 * stays true until that empty pass runs.
 */
package com.valvilio.room.databinding;

import android.util.SparseIntArray;
import android.view.View;

import com.valvilio.room.R;

public class CellReportBindingImpl extends CellReportBinding  {

    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Slot numbers here must match the indices cast in the private constructor.
        sViewsWithIds.put(R.id.rb_report, 1);
        sViewsWithIds.put(R.id.divider, 2);
    }
    // views
    private final android.widget.LinearLayout mboundView0;

    public CellReportBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private CellReportBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Parameter order is divider (slot 2) first, then radio button (slot 1).
        super(bindingComponent, root
            , (android.view.View) bindings[2]
            , (android.widget.RadioButton) bindings[1]
            );
        // The base class has no root field, so the root is kept here to clear its tag.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
    @Override
    public final void invalidateAll() {
        synchronized(this) {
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
    public final boolean setVariable(int variableId, Object variable)  {
        // Any id is reported as set, but nothing is stored.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
