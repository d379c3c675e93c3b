/*
 * Turns an inflated header layout of eleven id-matched views into typed references, with no
 * variables and no observed data. The public constructor has mapBindings walk the root into a
 * 12-slot array, and the private constructor casts each slot to a superclass parameter. It then
 * tags the root with this binding and calls invalidateAll, which sets dirtyFlags and requests a
 * rebind. executeBindings only clears that flag again, so dirtyFlags is the sole state, and every
 * method reads or writes it under the same lock.
 */
package com.valvilio.room.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class HeaderEditCoordinateBindingImpl extends HeaderEditCoordinateBinding {

    private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
    private static final android.util.SparseIntArray VIEW_IDS;
    static {
        VIEW_IDS = new android.util.SparseIntArray();
        // Each id gets its own slot from 1 to 11, and slot 0 is kept for the root, so the array
        // given to mapBindings needs 12 entries; a new id here needs that count raised.
        VIEW_IDS.put(com.valvilio.room.R.id.ll_step1_checked, 1);
        VIEW_IDS.put(com.valvilio.room.R.id.ll_step2_checked, 2);
        VIEW_IDS.put(com.valvilio.room.R.id.ll_step3_checked, 3);
        VIEW_IDS.put(com.valvilio.room.R.id.tv_step1, 4);
        VIEW_IDS.put(com.valvilio.room.R.id.tv_indicator_step1, 5);
        VIEW_IDS.put(com.valvilio.room.R.id.tv_step2, 6);
        VIEW_IDS.put(com.valvilio.room.R.id.tv_indicator_step2, 7);
        VIEW_IDS.put(com.valvilio.room.R.id.tv_step3, 8);
        VIEW_IDS.put(com.valvilio.room.R.id.tv_indicator_step3, 9);
        VIEW_IDS.put(com.valvilio.room.R.id.tv_step4, 10);
        VIEW_IDS.put(com.valvilio.room.R.id.tv_indicator_step4, 11);
    }
    // non-zero while bindings are pending
    private long dirtyFlags = -1L;
    // views
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public HeaderEditCoordinateBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, INCLUDES, VIEW_IDS));
    }
    private HeaderEditCoordinateBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The odd slots 5 to 11 go to the superclass before the even slots 4 to 10, so reordering
        // these casts would hand each parameter a different view.
        super(bindingComponent, root
            , (android.view.View) bindings[1]
            , (android.view.View) bindings[2]
            , (android.view.View) bindings[3]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[10]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the tag string mapBindings matched on the root, so setRootTag can then record
        // this binding on the root view for lookup from the view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Leaves the binding dirty, so the first scheduled rebind still runs executeBindings,
        // which is what clears dirtyFlags.
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
                // No view is written here; clearing the flag is all a rebind does, after which
                // hasPendingBindings returns false.
                dirtyFlags = 0;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 0x1L;
        }

        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            // dirtyFlags starts at -1, so this is already true before the constructor's
            // invalidateAll, and stays true until executeBindings runs.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        // Returns true for every variable id and stores nothing, so a caller setting any variable
        // sees success.
        return true;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false for every field, so a change report never marks this binding dirty.
        return false;
    }

}
