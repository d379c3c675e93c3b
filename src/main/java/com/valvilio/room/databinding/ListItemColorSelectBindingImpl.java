/*
 * Binds the color selection row. mapBindings fills a four-slot array with the root in slot 0 and
 * the three mapped children in slots 1 to 3, and the private constructor passes them to the base
 * class. The root LinearLayout is held in the base class's rootLayout field rather than in a
 * separate field here. No variables or fields are bound, so the dirty flag only marks a pending
 * rebind.
 */
package com.valvilio.room.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.valvilio.room.R;

@SuppressWarnings("unchecked")
public class ListItemColorSelectBindingImpl extends ListItemColorSelectBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_color_icon, 1);
        sViewsWithIds.put(R.id.tv_color_name, 2);
        sViewsWithIds.put(R.id.iv_check_icon, 3);
    }

    public ListItemColorSelectBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ListItemColorSelectBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The order follows the base constructor: the check icon comes from slot 3, the color icon
        // from slot 1, the root from slot 0 and the name from slot 2.
        super(bindingComponent, root
        , (android.widget.ImageView) bindings[3]
        , (android.widget.ImageView) bindings[1]
        , (android.widget.LinearLayout) bindings[0]
        , (android.widget.TextView) bindings[2]
        );
        // rootLayout is the slot 0 view, so this clears the root's tag after mapping.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Marks the row as pending so that the first rebind runs.
        invalidateAll();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable)  {
        // Any id is reported as set, and no value is kept.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            // Resetting the flag is all a rebind does here.
            mDirtyFlags = 0L;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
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

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
