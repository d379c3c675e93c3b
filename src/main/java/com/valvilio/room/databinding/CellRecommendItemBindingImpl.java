/*
 * Binds a recommended-item row, whose root LinearLayout also serves as the container field, with
 * an image and a price text found by id. A view model can be set, and a change event from it
 * (local field 0, fieldId 0) sets dirty flag 0x1. invalidateAll sets 0x2 and requests a rebind.
 * executeBindings writes nothing to the views and only clears the flags, so hasPendingBindings
 * turns false after each pass.
 */
package com.valvilio.room.databinding;

import android.util.SparseIntArray;
import android.view.View;

import com.valvilio.room.R;

public class CellRecommendItemBindingImpl extends CellRecommendItemBinding  {

    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_recommend_item_image, 1);
        sViewsWithIds.put(R.id.tv_recommend_item_price, 2);
    }

    public CellRecommendItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private CellRecommendItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The container argument is slot 0, the root itself, so container and root are the same
        // view.
        super(bindingComponent, root
            , (android.widget.ImageView) bindings[1]
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.TextView) bindings[2]
            );
        this.container.setTag(null);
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
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 marks a full invalidation, separate from the view-model bit 0x1.
                mDirtyFlags = 0x2L;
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

    /**
     * Stores the view model for the view model variable id and returns true; other ids return false.
     */
    @Override
    public final boolean setVariable(int variableId, Object variable)  {
        if (com.valvilio.room.BR.viewModel != variableId) {
            return false;
        }
        this.mViewModel = (com.valvilio.room.collect.detail.recommend.RecommendItemViewModel) variable;
        return true;
    }

    @Override
    public final void setViewModel(com.valvilio.room.collect.detail.recommend.RecommendItemViewModel ViewModel) {
        // Only the reference is updated. No flag is set and no rebind is requested.
        this.mViewModel = ViewModel;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the only one registered, so any other index is ignored.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel(fieldId);
        }
        return false;
    }
    // field id 0 means every property of the view model changed
    private boolean onChangeViewModel(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
}
