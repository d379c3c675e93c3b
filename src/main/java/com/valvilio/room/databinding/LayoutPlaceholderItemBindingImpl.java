package com.valvilio.room.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class LayoutPlaceholderItemBindingImpl extends LayoutPlaceholderItemBinding  {

    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;

    // No view has an id, so only the root (slot 0) is mapped.
    private static final SparseIntArray viewsWithIds = null;
    private final FrameLayout rootView;

    /**
     * -1L sets every bit, so hasPendingBindings() returns true until executeBindings() resets it to 0.
     */
    private long dirtyFlags = -1L;

    public LayoutPlaceholderItemBindingImpl(
            DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, includedLayouts, viewsWithIds));
    }
    private LayoutPlaceholderItemBindingImpl(DataBindingComponent bindingComponent, View root
            , Object[] bindings
            ) {
        super(bindingComponent, root
                );
        this.rootView = (FrameLayout) bindings[0];
        this.rootView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int bindingLocalizedObservableFieldId) {
        // There are no observed fields, so this always reports no change.
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable)  {
        return true;
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            this.dirtyFlags = 0;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x1L;
        }
        requestRebind();
    }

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
