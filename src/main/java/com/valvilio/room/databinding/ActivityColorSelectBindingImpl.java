/*
 * Wraps an inflated color-select layout: the ConstraintLayout root sits in slot 0, and the
 * RecyclerView found by R.id.rv_colors sits in slot 1, which the parent class receives. The public
 * constructor maps the view tree into a two-slot array. The private constructor then casts the
 * slots, clears the root's tag, attaches this binding to the root and marks it dirty. There are no
 * variables and no observed fields, so the only state is one dirty flag. invalidateAll() sets it
 * and requests a rebind, hasPendingBindings() reports it, and executeBindings() clears it without
 * touching any view.
 */
package com.valvilio.room.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valvilio.room.R;

public class ActivityColorSelectBindingImpl extends ActivityColorSelectBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Slot 1 must stay below the count of 2 passed to mapBindings, so a new id view needs a
        // higher slot and a larger count.
        sViewsWithIds.put(R.id.rv_colors, 1);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public ActivityColorSelectBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private ActivityColorSelectBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // This runs after every field is assigned. It replaces the all-ones starting value of
        // mDirtyFlags with 0x1, so the first pass still happens.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Flag 0 only means the binding needs a pass. Writes happen under the lock so hasPendingBindings()
                // and executeBindings() see them.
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
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No field is observed, so every change notification is ignored.
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0L;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
