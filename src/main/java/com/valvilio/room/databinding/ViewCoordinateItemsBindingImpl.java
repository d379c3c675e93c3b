/*
 * Fills the two view fields of ViewCoordinateItemsBinding from an inflated layout: the root
 * LinearLayout in slot 0 and the items_recycler_view RecyclerView in slot 1. The public
 * constructor maps the views, and the private one hands them to the superclass and then requests
 * an initial rebind. Because no variables or fields are observed, mDirtyFlags, guarded by this
 * object's lock, only records whether a rebind is pending.
 */
package com.valvilio.room.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.valvilio.room.R;

public class ViewCoordinateItemsBindingImpl extends ViewCoordinateItemsBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.items_recycler_view, 1);
    }

    public ViewCoordinateItemsBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Two slots: 0 for the root and 1 for the single id in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private ViewCoordinateItemsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
              , (LinearLayout) bindings[0]
              , (RecyclerView) bindings[1]
              );
        // itemsContainer is the root view itself. Its plain tag is cleared here before setRootTag
        // stores the binding under a keyed tag.
        this.itemsContainer.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Keeps a single dirty bit. After executeBindings() resets it to 0, hasPendingBindings() reports false.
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
        // The base constructor was given 0 observed fields, so there are no field ids to react to
        // and the result is false.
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
