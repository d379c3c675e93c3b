/*
 * Fills the report layout's two slots, a LinearLayout root and the recycler view, and binds no
 * data. A rebind therefore only clears the single dirty bit.
 */
package com.valvilio.room.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.valvilio.room.R;

public class ActivityReportBindingImpl extends ActivityReportBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags = -1;
    /**
     * Root view from slot 0, kept privately so that its tag can be cleared.
     */
    private final LinearLayout mboundView0;

    static {
        sViewsWithIds = new SparseIntArray();
        // Only the recycler view is found by id, in slot 1.
        sViewsWithIds.put(R.id.report_recycler_view, 1);
    }

    public ActivityReportBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private ActivityReportBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, (RecyclerView) bindings[1]);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks the binding as pending so that the first pass runs and clears the flag.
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
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields, so no change is ever reported as handled.
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        // Variables are ignored, and true is still returned.
        return true;
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            // Nothing is evaluated here; the reset alone ends the pending state.
            this.mDirtyFlags = 0;
        }
    }
}
