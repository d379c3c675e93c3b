/*
 * Finds the withdraw screen's header and three option text views by id, passes them to
 * ActivityWithdrawBinding, and keeps the root LinearLayout privately. No value is written to any
 * view. Apart from the constructors, every method only sets, tests or clears dirtyFlags, or
 * returns a constant.
 */
package com.valvilio.room.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.valvilio.room.R;

public class ActivityWithdrawBindingImpl extends ActivityWithdrawBinding {

    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Slots 1 to 4 follow the superclass parameter order (header, then notification, room and
        // withdraw), so the constructor can pass them in sequence.
        sViewsWithIds.put(R.id.header_withdraw, 1);
        sViewsWithIds.put(R.id.tv_option_notification, 2);
        sViewsWithIds.put(R.id.tv_option_room, 3);
        sViewsWithIds.put(R.id.tv_option_withdraw, 4);
    }

    public ActivityWithdrawBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Five slots: the root in 0 and the four text views in 1 to 4.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ActivityWithdrawBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Called last, after rootLayout is assigned and before the object reaches any caller.
        invalidateAll();
    }
    /**
     * All bits stay set until invalidateAll() leaves 0x1. After executeBindings() clears them to 0, hasPendingBindings() returns false.
     */
    private long dirtyFlags = -1L;
    private final android.widget.LinearLayout rootLayout;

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
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        // Returns true for any id and ignores the value.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false, because this binding reserved no observable fields.
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            // Zeroed under the same lock that hasPendingBindings() reads with, so both see a
            // consistent value.
            this.dirtyFlags = 0;
        }
    }
}
