/*
 * Fills ViewRecommendItemsBinding from an inflated view tree. Slot 0 holds the root LinearLayout
 * and slot 1 holds the view with id recycler_recommend_items. The public constructor maps the
 * tree, and the private one casts and stores the views, then marks the binding dirty and asks for
 * a rebind. A pending rebind is only a flag here: executeBindings resets it and writes nothing to
 * the views.
 */
package com.valvilio.room.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.valvilio.room.R;

public class ViewRecommendItemsBindingImpl extends ViewRecommendItemsBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.recycler_recommend_items, 1);
    }

    public ViewRecommendItemsBindingImpl(DataBindingComponent bindingComponent, View root) {
        // The array size is 2: the root slot plus the single id slot.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private ViewRecommendItemsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
              , (LinearLayout) bindings[0]
              , (RecyclerView) bindings[1]
              );
        // recommendContainer is the root, so its plain tag is cleared before setRootTag stores
        // this binding under a keyed tag.
        this.recommendContainer.setTag(null);
        setRootTag(root);
        invalidateAll();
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
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The base constructor declared 0 observed fields, so no field id is handled and the
        // result is false.
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
