/*
 * Finds five views of the item-select search layout and gives four of them to the superclass. No
 * variables are bound and no view is updated, so executeBindings only clears the pending flags.
 * invalidateAll sets the single flag 0x1 and schedules that pass, and hasPendingBindings stays
 * true until the pass runs.
 */
package com.valvilio.room.databinding;

import android.view.View;

import com.valvilio.room.R;

public class FragmentItemSelectIchibaBindingImpl extends FragmentItemSelectIchibaBinding  {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots 1 to 4 are found by view ID. Slot 0, kept in mboundView0, has no entry, so mapBindings
     * is asked for 5 slots.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    static {
        sViewsWithIds.put(R.id.ed_search_item, 1);
        sViewsWithIds.put(R.id.iv_clear_keyword, 2);
        sViewsWithIds.put(R.id.rv_ichiba_items, 3);
        sViewsWithIds.put(R.id.tv_no_items, 4);
    }

    /**
     * -1 marks everything pending until the constructor's invalidateAll narrows it to 0x1.
     */
    private long mDirtyFlags = -1L;

    // views
    private final android.widget.LinearLayout mboundView0;

    public FragmentItemSelectIchibaBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private FragmentItemSelectIchibaBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, (android.widget.EditText) bindings[1], (android.widget.ImageView) bindings[2], (androidx.recyclerview.widget.RecyclerView) bindings[3], (android.widget.TextView) bindings[4]);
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
        // Reports every variable ID as accepted and stores nothing.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is registered, so no change ever asks for a rebind.
        return false;
    }

    @Override
    public final void executeBindings() {
        // Clearing the flags is the whole pass.
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
