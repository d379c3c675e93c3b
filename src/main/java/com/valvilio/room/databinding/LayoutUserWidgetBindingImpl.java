/*
 * Maps a user widget layout into six slots and passes all six to the superclass: the root, a top
 * and a bottom divider, a title, a see-all text and a user list found by id. Construction clears
 * the root's tag through the inherited rootLayout field, records this binding on the root and
 * invalidates. dirtyFlags is the only state, set by invalidateAll and cleared by executeBindings.
 */
package com.valvilio.room.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class LayoutUserWidgetBindingImpl extends LayoutUserWidgetBinding {

    private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
    private static final android.util.SparseIntArray VIEW_IDS;
    static {
        VIEW_IDS = new android.util.SparseIntArray();
        VIEW_IDS.put(com.valvilio.room.R.id.top_divider, 1);
        VIEW_IDS.put(com.valvilio.room.R.id.tv_user_widget_title, 2);
        VIEW_IDS.put(com.valvilio.room.R.id.tv_see_all, 3);
        VIEW_IDS.put(com.valvilio.room.R.id.recycler_users, 4);
        VIEW_IDS.put(com.valvilio.room.R.id.bottom_divider, 5);
    }
    // non-zero while bindings are pending
    private long dirtyFlags = -1L;

    public LayoutUserWidgetBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Six slots: the root at 0 and the five VIEW_IDS entries at 1 to 5.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, INCLUDES, VIEW_IDS));
    }
    private LayoutUserWidgetBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (android.view.View) bindings[5]
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.view.View) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            );
        // rootLayout is not declared here, so it is inherited and only readable after super()
        // returns.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
                // A rebind writes no view and only clears the pending flag.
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
        // Returns false for every field, so change reports never mark this binding dirty.
        return false;
    }

}
