/*
 * Binds a layout whose only bound view is an ImageView at the root. Construction maps that one
 * view, tags the root with this binding and schedules a first rebind. The only state is one
 * dirtyFlags word guarded by this object's lock: invalidateAll() sets it, executeBindings() clears
 * it and hasPendingBindings() reads it. No method puts any data on the image.
 */
package com.valvilio.room.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class CellCategoryListItemBindingImpl extends CellCategoryListItemBinding  {
    /**
     * Both tables are null, so mapBindings finds views only by their binding tags, and with a
     * count of 1 it fills just slot 0.
     */
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    private static final SparseIntArray viewIdIndexes = null;

    /**
     * Starts with every bit set, so hasPendingBindings() reports pending work until invalidateAll() replaces it with 1 or executeBindings()
     * clears it.
     */
    private long dirtyFlags = -1;

    public CellCategoryListItemBindingImpl(DataBindingComponent bindingComponent, View view) {
        this(
                bindingComponent, 
                view, 
                mapBindings(bindingComponent, view, 1, includedLayouts, viewIdIndexes)
        );
    }

    private CellCategoryListItemBindingImpl(
            DataBindingComponent bindingComponent, 
            View view, 
            java.lang.Object[] bindings
    ) {
        super(
                bindingComponent, 
                view, 
                (ImageView) bindings[0]
        );
        // Clears the binding tag that mapBindings used to place this view in slot 0.
        categoryImage.setTag(null);

        setRootTag(view);
        invalidateAll();
    }

    @Override
    public final boolean onFieldChange(int index, Object object, int id) {
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, java.lang.Object variableValue) {
        // Reports success for every id while storing nothing.
        boolean variableHasBeenSet = true;

        return variableHasBeenSet;
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            dirtyFlags = 0;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
            // The flags are set under the lock, and requestRebind() is called after the lock is released.
            dirtyFlags = 1;
        }
        requestRebind();
    }

    @SuppressWarnings("RestrictedApi")
    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
}
