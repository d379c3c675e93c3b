/*
 * Resolves the withdraw detail header, divider and reason list by id into slots 1 to 3, passes
 * them to the superclass, and keeps the root layout from slot 0. It binds no data. The methods
 * after the constructors only manage the rebind flag or return a constant.
 */
package com.valvilio.room.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.valvilio.room.R;

public class ActivityWithdrawDetailBindingImpl extends ActivityWithdrawDetailBinding {

    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.header_withdraw_detail, 1);
        sViewsWithIds.put(R.id.divider, 2);
        sViewsWithIds.put(R.id.rv_withdraw_reason, 3);
    }

    public ActivityWithdrawDetailBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ActivityWithdrawDetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The parameter order is divider, header, list, so slot 2 is passed before slot 1.
        super(bindingComponent, root
            , (android.view.View) bindings[2]
            , (android.widget.TextView) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    /**
     * Starts with all bits set, so hasPendingBindings() stays true until invalidateAll() resets the flags to 0x1.
     */
    private long dirtyFlags = -1L;
    private final android.widget.LinearLayout rootLayout;

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // One bit is enough, because nothing in this class sets any other bit.
                dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        // Any id is accepted; the value is not kept.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No local fields were reserved, so nothing reports a change.
        return false;
    }

    @Override
    public final void executeBindings() {
        // Nothing is written to a view; only the flags are cleared.
        synchronized(this) {
            this.dirtyFlags = 0;
        }
    }
}
