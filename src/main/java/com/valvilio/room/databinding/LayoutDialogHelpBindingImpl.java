/*
 * Maps the help dialog layout into four slots, gives the three id-matched views to the superclass
 * and keeps the LinearLayout root here. Construction clears the root's mapping tag, records this
 * binding on the root and invalidates. dirtyFlags is set by invalidateAll and cleared by
 * executeBindings, which writes no views.
 */
package com.valvilio.room.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class LayoutDialogHelpBindingImpl extends LayoutDialogHelpBinding {

    private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
    private static final android.util.SparseIntArray VIEW_IDS;
    static {
        VIEW_IDS = new android.util.SparseIntArray();
        VIEW_IDS.put(com.valvilio.room.R.id.tv_help_title, 1);
        VIEW_IDS.put(com.valvilio.room.R.id.tv_help_message, 2);
        VIEW_IDS.put(com.valvilio.room.R.id.btn_okay, 3);
    }
    // non-zero while bindings are pending
    private long dirtyFlags = -1L;
    // views
    private final LinearLayout rootLayout;

    public LayoutDialogHelpBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Four slots: the root at 0 and tv_help_title, tv_help_message and btn_okay at 1 to 3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, INCLUDES, VIEW_IDS));
    }
    private LayoutDialogHelpBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots 3, 2 and 1 are passed in reverse, matching the superclass order of okay button,
        // message, title.
        super(bindingComponent, root
            , (android.widget.FrameLayout) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // Clears the mapping tag before setRootTag records this binding on the root.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
                // The only work of a rebind is clearing the pending flag.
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
        // Returns true for any variable id and stores nothing.
        return true;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

}
