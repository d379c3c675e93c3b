/*
 * Binds the filter option row. The static map puts the tick icon, name and divider in slots 1 to
 * 3, mapBindings adds the root in slot 0, and the private constructor reorders them into the base
 * class's fields. The root LinearLayout is reached through rootLayout. With no variables or fields
 * to watch, invalidateAll(), executeBindings() and hasPendingBindings() use mDirtyFlags only to
 * mark and clear a pending rebind.
 */
package com.valvilio.room.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.valvilio.room.R;

@SuppressWarnings("unchecked")
public class ListItemCoordinateFilterOptionBindingImpl extends ListItemCoordinateFilterOptionBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tick_icon, 1);
        sViewsWithIds.put(R.id.filter_name, 2);
        sViewsWithIds.put(R.id.divider, 3);
    }

    public ListItemCoordinateFilterOptionBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ListItemCoordinateFilterOptionBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The parameter order is divider, name, root, tick, so the slots go 3, 2, 0, 1.
        super(bindingComponent, root
        , (android.view.View) bindings[3]
        , (android.widget.TextView) bindings[2]
        , (android.widget.LinearLayout) bindings[0]
        , (android.widget.ImageView) bindings[1]
        );
        // Clears the root's tag; rootLayout is the same view as slot 0.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable)  {
        // Returns true for every id, although nothing is stored.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            // The only work of a rebind here is resetting the flag.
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
        // Reads under the same lock as the writes in executeBindings() and invalidateAll(), so hasPendingBindings() stays true until executeBindings()
        // clears every bit.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
