/*
 * Builds the binding for a card-style item row: nine views found by id plus the CardView root, all
 * handed to the base class. There are no bound expressions, so executeBindings does nothing beyond
 * clearing the flags, and setVariable accepts any id without storing it. invalidateAll sets flag
 * 0x1 and requests a rebind, and hasPendingBindings reports that flag until the empty pass clears
 * it.
 */
package com.valvilio.room.databinding;

import android.util.SparseIntArray;
import android.view.View;

import com.valvilio.room.R;

public class CellItemBindingImpl extends CellItemBinding  {

    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Slots 1 to 9 are the mapped ids and slot 0 is the CardView root, so mapBindings needs 10.
        sViewsWithIds.put(R.id.iv_item_image, 1);
        sViewsWithIds.put(R.id.im_shop, 2);
        sViewsWithIds.put(R.id.im_collect_done, 3);
        sViewsWithIds.put(R.id.tv_item_content, 4);
        sViewsWithIds.put(R.id.tv_item_price, 5);
        sViewsWithIds.put(R.id.btn_collect, 6);
        sViewsWithIds.put(R.id.tv_colle_done, 7);
        sViewsWithIds.put(R.id.tv_item_status, 8);
        sViewsWithIds.put(R.id.tv_shop_name, 9);
    }
    // views
    private final androidx.cardview.widget.CardView mboundView0;

    public CellItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private CellItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor's parameter order, not slot order: slot 6 (the
        // collect button) comes first, then slots 2, 1, 7, 4, 5, 3, 8 and 9.
        super(bindingComponent, root
            , (android.widget.Button) bindings[6]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[9]
            );
        // The CardView root has no base-class field, so it is kept here and its tag is cleared.
        this.mboundView0 = (androidx.cardview.widget.CardView) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        // Nothing is bound. Clearing the flags is what turns hasPendingBindings false.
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
        // Returns true for any id and keeps nothing.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
