package com.valvilio.room.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding with no variables whose only view is the root ImageView in slot 0, so mapBindings gets
 * an array size of 1 and no id map.
 */
public class CellCategoryListItemBindingImpl extends CellCategoryListItemBinding  {
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    private static final SparseIntArray viewIdIndexes = null;

    /**
     * Starts with every bit set, so d() reports pending work until c() replaces it with 1 or b()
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
        categoryImage.setTag(null);

        setRootTag(view);
        c();
    }

    @Override
    public final boolean a(int index, int id) {
        // Nothing is observed, so a change report never marks this binding dirty.
        return false;
    }

    @Override
    public final boolean a(java.lang.Object variableValue) {
        boolean variableHasBeenSet = true;

        return variableHasBeenSet;
    }

    @Override
    public final void b() {
        synchronized(this) {
            dirtyFlags = 0;
        }
    }

    @Override
    public final void c() {
        synchronized(this) {
            // The flags are set under the lock, and f() is called after the lock is released.
            dirtyFlags = 1;
        }
        f();
    }

    @SuppressWarnings("RestrictedApi")
    @Override
    public final boolean d() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
}
