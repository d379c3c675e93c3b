/*
 * Connects an inflated dialog layout, rooted at a ScrollView, to typed view fields, with no
 * variables or observed data. The public constructor has mapBindings collect the root and the
 * views listed in sViewsWithIds into a six-slot array. The private constructor casts each slot to
 * the type the superclass expects. mDirtyFlags, guarded by this object's lock, is the only state:
 * invalidateAll sets it and asks for a rebind, hasPendingBindings reads it, and executeBindings
 * clears it without touching any view.
 */
package com.valvilio.room.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ScrollView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.github.aakira.expandablelayout.ExpandableLinearLayout;
import com.valvilio.room.R;
import com.valvilio.room.common.mvp.core.widget.CoreButton;
import com.valvilio.room.common.mvp.core.widget.CoreToggleButton;

public class UiDocumentationDialogBindingImpl extends UiDocumentationDialogBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.button_toggle, 1);
        sViewsWithIds.put(R.id.button_collapse, 2);
        sViewsWithIds.put(R.id.button_expand, 3);
        sViewsWithIds.put(R.id.expandable_area, 4);
        sViewsWithIds.put(R.id.btn_follow, 5);
    }

    private final ScrollView mboundView0;

    public UiDocumentationDialogBindingImpl(DataBindingComponent bindingComponent, View root) {
        // The slot count is one more than the highest index in sViewsWithIds (5 + 1 = 6), because
        // slot 0 holds the root.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private UiDocumentationDialogBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 5 goes first as the toggle button, then slots 2, 3, 1 and 4. If a slot holds a view
        // of another type, its cast throws ClassCastException.
        super(bindingComponent, root,
              (CoreToggleButton) bindings[5],
              (CoreButton) bindings[2],
              (CoreButton) bindings[3],
              (CoreButton) bindings[1],
              (ExpandableLinearLayout) bindings[4]
              );
        this.mboundView0 = (ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets the dirty bit before any caller can query hasPendingBindings().
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // One bit replaces the all-ones start value, and hasPendingBindings() stays true until executeBindings() clears
                // it.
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
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            // Resetting the flag is the whole binding pass, because there is nothing to write to
            // the views. hasPendingBindings then returns false until invalidateAll runs again.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
