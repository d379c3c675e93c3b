/*
 * Looks up the user list RecyclerView by id into slot 1, keeps the root LinearLayout from slot 0
 * in a private field, and then marks a full rebind. It binds no data, so its only state is
 * dirtyFlags: invalidateAll() sets it to 0x1 and executeBindings() clears it.
 */
package com.valvilio.room.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.valvilio.room.R;

public class ActivityWidgetUserListBindingImpl extends ActivityWidgetUserListBinding {

    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // rv_users fills slot 1; slot 0, the root, is not in this table.
        sViewsWithIds.put(R.id.rv_users, 1);
    }

    public ActivityWidgetUserListBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Two slots: the root and the recycler view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private ActivityWidgetUserListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Runs after the root field is set. It resets the flags to 0x1 and then calls requestRebind().
        invalidateAll();
    }
    /**
     * Set to -1 when super(...) returns, before the constructor body runs; the invalidateAll()
     * call at the end of the body replaces it.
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
        boolean variableSet = true;
        // Every id is accepted, and the value is discarded.
        return variableSet;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable slots exist, so the answer is always false.
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            // Zeroing the flags is the whole binding pass.
            this.dirtyFlags = 0;
        }
    }
}
