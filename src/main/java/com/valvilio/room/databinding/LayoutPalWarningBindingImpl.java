/*
 * Maps a warning layout into two slots. Unlike the bindings that keep their root in a private
 * field, this one hands the root itself to the superclass as palWarningContainer, together with
 * the warning text. Construction then clears the root's tag, records this binding on it and
 * invalidates. dirtyFlags is the only state, set by invalidateAll and cleared by executeBindings,
 * which writes no views.
 */
package com.valvilio.room.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class LayoutPalWarningBindingImpl extends LayoutPalWarningBinding {

    private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
    private static final android.util.SparseIntArray VIEW_IDS;
    static {
        VIEW_IDS = new android.util.SparseIntArray();
        VIEW_IDS.put(com.valvilio.room.R.id.tv_pal_warning, 1);
    }
    // non-zero while bindings are pending
    private long dirtyFlags = -1L;

    public LayoutPalWarningBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Two slots: the root at 0 and tv_pal_warning at 1.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, INCLUDES, VIEW_IDS));
    }
    private LayoutPalWarningBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The root in slot 0 goes to the superclass as palWarningContainer, so no local root field exists.
        super(bindingComponent, root
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.TextView) bindings[1]
            );
        // This has to follow super(), because palWarningContainer is only assigned there.
        this.palWarningContainer.setTag(null);
        setRootTag(root);
        // Leaves the binding dirty so the first scheduled rebind runs and clears the flag.
        invalidateAll();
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
            dirtyFlags = 0x1L;
        }

        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction until the first executeBindings, since the flag starts at -1
            // and invalidateAll sets it again.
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
        // Always false, since the superclass requests zero local fields.
        return false;
    }

}
