/*
 * Connects the brand selection screen's layout to its view fields: a root LinearLayout, eight
 * views found by id and one included search box binding, all held in a ten-slot array that
 * mapBindings fills. The binding has no variables or expressions of its own, so executeBindings
 * only clears its dirty flags and then runs the included search binding. invalidateAll and
 * hasPendingBindings also forward to that included binding, which keeps parent and child in step.
 */
package com.valvilio.room.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.valvilio.room.R;

public class ActivityBrandSelectBindingImpl extends ActivityBrandSelectBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        // The search box include sits in the root (slot 0) and its binding takes slot 9.
        sIncludes = new ViewDataBinding.IncludedLayouts(10);
        sIncludes.setIncludes(0, new String[] {"layout_brand_select_search"}, new int[] {9},
                new int[] {R.layout.layout_brand_select_search});
        sViewsWithIds = new SparseIntArray();
        // Each id maps to a slot index in the array mapBindings returns; the constructor casts
        // slots by these same numbers, so changing one means changing both.
        sViewsWithIds.put(R.id.ed_search, 1);
        sViewsWithIds.put(R.id.ll_selected_brand, 2);
        sViewsWithIds.put(R.id.tv_selected_brand_name, 3);
        sViewsWithIds.put(R.id.tv_selected_brand_katakana, 4);
        sViewsWithIds.put(R.id.btn_unselect, 5);
        sViewsWithIds.put(R.id.rv_brands, 6);
        sViewsWithIds.put(R.id.tv_no_items, 7);
        sViewsWithIds.put(R.id.tool_bar, 8);
    }
    // views
    private final android.widget.LinearLayout mboundView0;

    public ActivityBrandSelectBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 10 must match the IncludedLayouts size: slot 0 is the root, slots 1 to 8 are the id
        // views and slot 9 is the search include.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private ActivityBrandSelectBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (LayoutBrandSelectSearchBinding) bindings[9]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.EditText) bindings[1]
            , (android.widget.LinearLayout) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (androidx.appcompat.widget.Toolbar) bindings[8]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets the invalidate-all bit 0x2 in place of the all-ones starting value and schedules a
        // rebind, so a first pass follows construction.
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0x0L;
        }
        executeBindingsOn(brandSelectSearchView);
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work counts while this binding's own flags are nonzero or while the search
        // include still has work of its own.
        if (brandSelectSearchView.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        brandSelectSearchView.invalidateAll();
        requestRebind();
    }

    /**
     * Local field 0 is the included search box; it is the only field observed.
     */
    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        if (localFieldId == 0 && fieldId == 0) {
            synchronized(this) {
                    // Bit 0x1 records a change on the included search binding; invalidateAll uses
                    // the separate bit 0x2.
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable)  {
        // No variables exist, so every id is accepted and the value is ignored.
        return true;
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
