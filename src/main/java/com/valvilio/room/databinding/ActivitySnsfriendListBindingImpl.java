/*
 * Finds the SNS friend list views and hands them to ActivitySnsfriendListBinding without binding
 * any data to them. Slots 2 to 4 come through the id table. Slots 0 and 1, the root and content
 * LinearLayouts, are kept only in this class and have their tags reset. No method writes a view
 * value; each one works only on the pending-rebind flags or returns a constant.
 */
package com.valvilio.room.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.valvilio.room.R;

public class ActivitySnsfriendListBindingImpl extends ActivitySnsfriendListBinding {

    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.sns_line_underline, 2);
        sViewsWithIds.put(R.id.tv_sns_line, 3);
        sViewsWithIds.put(R.id.tv_sns_email, 4);
    }

    public ActivitySnsfriendListBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Five slots: 0 and 1 are the two layouts, and 2 to 4 are the ids listed above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ActivitySnsfriendListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The parameters are underline, email, line, so slot 4 (tv_sns_email) is passed before
        // slot 3 (tv_sns_line).
        super(bindingComponent, root
            , (android.view.View) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.contentLayout = (android.widget.LinearLayout) bindings[1];
        this.contentLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    /**
     * All bits are set at first. invalidateAll() then leaves only 0x1, and executeBindings() clears it to 0.
     */
    private long dirtyFlags = -1L;
    private final android.widget.LinearLayout rootLayout;
    private final android.widget.LinearLayout contentLayout;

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
        // Accepts any id and value, stores nothing, and still returns true.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No slots are registered, so no change is ever reported.
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            // Only the flags are cleared; no view is written.
            this.dirtyFlags = 0;
        }
    }
}
