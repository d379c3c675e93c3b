/*
 * Maps an item-select pager layout into two slots, gives the id-matched text view to the
 * superclass and keeps the FrameLayout root here. Construction clears the root's tag, records this
 * binding on it and invalidates. dirtyFlags is the sole state: invalidateAll sets it and requests
 * a rebind, and executeBindings clears it.
 */
package com.valvilio.room.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class LayoutItemSelectPagerBindingImpl extends LayoutItemSelectPagerBinding {

    private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
    private static final android.util.SparseIntArray VIEW_IDS;
    static {
        VIEW_IDS = new android.util.SparseIntArray();
        VIEW_IDS.put(com.valvilio.room.R.id.textView, 1);
    }
    // non-zero while bindings are pending
    private long dirtyFlags = -1L;
    // views
    private final FrameLayout rootLayout;

    public LayoutItemSelectPagerBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Two slots: the root at 0 and the textView id at 1.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, INCLUDES, VIEW_IDS));
    }
    private LayoutItemSelectPagerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (android.widget.TextView) bindings[1]
            );
        this.rootLayout = (android.widget.FrameLayout) bindings[0];
        // Clears the root's mapping tag so setRootTag can record this binding on it.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
                // No views change; the rebind only clears the flag.
                dirtyFlags = 0;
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

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        return true;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false, as no local fields exist to observe.
        return false;
    }

}
