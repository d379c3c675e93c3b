/*
 * Maps the like button layout into three slots: the LinearLayout in 0, and the cb_like and tv_like
 * views in 1 and 2. It passes them in the parameter order check box, layout, text. No data is
 * bound: the check state and text are not set here, and dirtyFlags only moves between 0x1 and 0.
 */
package com.valvilio.room.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.valvilio.room.R;

public class ButtonCollectionLikeBindingImpl extends ButtonCollectionLikeBinding {

    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.cb_like, 1);
        sViewsWithIds.put(R.id.tv_like, 2);
    }

    public ButtonCollectionLikeBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ButtonCollectionLikeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0 goes second because the layout is the second parameter.
        super(bindingComponent, root
            , (android.widget.CheckBox) bindings[1]
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.TextView) bindings[2]
            );
        // likeLayout is the slot 0 view, the one that is not in the id table.
        this.likeLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    /**
     * -1 only until the constructor's invalidateAll() sets it to 0x1.
     */
    private long dirtyFlags = -1L;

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
        // Returns true for any id; the value is not stored.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false; this binding watches no fields.
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            this.dirtyFlags = 0;
        }
    }
}
