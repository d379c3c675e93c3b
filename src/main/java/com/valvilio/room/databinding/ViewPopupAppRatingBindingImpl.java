/*
 * Connects a popup layout rooted at a LinearLayout to the typed fields of
 * ViewPopupAppRatingBinding. mapBindings collects the root and the five views with ids into a
 * six-slot array. The private constructor passes them on in the superclass's parameter order, not
 * slot order. The binding holds no variables; its only state is mDirtyFlags, set by invalidateAll
 * and cleared by executeBindings under this object's lock.
 */
package com.valvilio.room.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.valvilio.room.R;

public class ViewPopupAppRatingBindingImpl extends ViewPopupAppRatingBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_rate_app_title, 1);
        sViewsWithIds.put(R.id.tv_rate_app_message, 2);
        sViewsWithIds.put(R.id.tv_rate_app_message_2, 3);
        sViewsWithIds.put(R.id.tv_rate_app_button, 4);
        sViewsWithIds.put(R.id.tv_skip_rate_app_button, 5);
    }

    public ViewPopupAppRatingBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Six slots: the root in 0 plus ids in slots 1 to 5.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ViewPopupAppRatingBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots go in the order 0, 4, 2, 3, 1, 5. Slots 4 and 5 must hold Button views, or their
        // casts throw ClassCastException.
        super(bindingComponent, root
              , (LinearLayout) bindings[0]
              , (Button) bindings[4]
              , (TextView) bindings[2]
              , (TextView) bindings[3]
              , (TextView) bindings[1]
              , (Button) bindings[5]
              );
        // popupContainer is slot 0, the root. Its plain tag is cleared before setRootTag stores
        // the binding on it under a keyed tag.
        this.popupContainer.setTag(null);
        setRootTag(root);
        invalidateAll();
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
        // Only the flag is reset, because no view needs writing. hasPendingBindings reads false
        // from here until invalidateAll runs.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
