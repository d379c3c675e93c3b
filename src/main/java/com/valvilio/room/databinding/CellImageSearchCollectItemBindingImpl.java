/*
 * Resolves a collected-item row's three views by id into a four-slot array and hands them to the
 * base class. The layout has no bound expressions, so executeBindings only clears the dirty flags,
 * and setVariable keeps nothing. invalidateAll still sets 0x1 and requests a rebind, so
 * hasPendingBindings stays true until that empty pass runs.
 */
package com.valvilio.room.databinding;

import android.util.SparseIntArray;
import android.view.View;

import com.valvilio.room.R;

public class CellImageSearchCollectItemBindingImpl extends CellImageSearchCollectItemBinding  {

    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Slots 1 to 3 hold the item image, the search image and the content text. Slot 0 is the
        // root LinearLayout.
        sViewsWithIds.put(R.id.iv_result_item_image, 1);
        sViewsWithIds.put(R.id.iv_result_image_search, 2);
        sViewsWithIds.put(R.id.tv_result_collect_content, 3);
    }
    // views
    private final android.widget.LinearLayout mboundView0;

    public CellImageSearchCollectItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private CellImageSearchCollectItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[3]
            );
        // The base class has no field for the root, so it is kept here and its tag is cleared.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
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
        // Every id reports success even though the value is dropped.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
