/*
 * Binds the item row. The static map assigns nine child views to slots 2 to 10, mapBindings builds
 * an eleven-slot array, and the private constructor passes those nine views to the base class in
 * its parameter order. Slots 0 and 1 hold two LinearLayouts kept in this class: the root, and a
 * second layout that has no entry in the id map. No variables or fields are bound, so mDirtyFlags
 * only records whether a rebind is pending.
 */
package com.valvilio.room.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.valvilio.room.R;

@SuppressWarnings("unchecked")
public class ListItemIchibaItemBindingImpl extends ListItemIchibaItemBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot 1 has no entry here; it is the LinearLayout that the constructor stores in
        // mboundView1.
        sViewsWithIds.put(R.id.selectedView, 2);
        sViewsWithIds.put(R.id.iv_item_image, 3);
        sViewsWithIds.put(R.id.tv_category_tag, 4);
        sViewsWithIds.put(R.id.tv_item_name, 5);
        sViewsWithIds.put(R.id.tv_item_price, 6);
        sViewsWithIds.put(R.id.tv_item_status, 7);
        sViewsWithIds.put(R.id.select_button_container, 8);
        sViewsWithIds.put(R.id.btn_select, 9);
        sViewsWithIds.put(R.id.tv_shop_name, 10);
    }
    private final android.widget.LinearLayout mboundView0;
    /**
     * The second LinearLayout, from slot 1; the constructor clears its tag in the same way as the
     * root's.
     */
    private final android.widget.LinearLayout mboundView1;

    public ListItemIchibaItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // There are 11 slots, 0 through 10, and the highest slot is 10.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private ListItemIchibaItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts follow the base constructor's parameter order, not slot order. Six of them
        // are TextView casts, so a reordering still compiles but binds the wrong views.
        super(bindingComponent, root
        , (android.widget.TextView) bindings[9]
        , (android.widget.ImageView) bindings[3]
        , (android.widget.FrameLayout) bindings[8]
        , (android.view.View) bindings[2]
        , (android.widget.TextView) bindings[5]
        , (android.widget.TextView) bindings[6]
        , (android.widget.TextView) bindings[7]
        , (android.widget.TextView) bindings[4]
        , (android.widget.TextView) bindings[10]
        );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Slot 1 is dereferenced at once, so mapBindings must have filled it even without an id
        // entry.
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        // Sets mDirtyFlags to 0x1, then calls requestRebind().
        invalidateAll();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable)  {
        // Reports true for any id and stores nothing.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            // Resetting the flag is the whole rebind; no view is updated.
            mDirtyFlags = 0L;
        }
    }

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
            // Any nonzero value means a rebind is pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
