/*
 * Binds the inflated tab layout to ViewFeedTypeTabBinding. mapBindings puts the root
 * RelativeLayout in slot 0 and the tl_feed_type view in slot 1, and the private constructor casts
 * them to the superclass field types. After construction a single dirty bit is set and a rebind is
 * requested. executeBindings later clears the bit without touching any view, because there are no
 * variables.
 */
package com.valvilio.room.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.valvilio.room.R;
import com.valvilio.room.ui.RoomTabLayout;

public class ViewFeedTypeTabBindingImpl extends ViewFeedTypeTabBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tl_feed_type, 1);
    }

    public ViewFeedTypeTabBindingImpl(DataBindingComponent bindingComponent, View root) {
        // The array size is 2: the root slot plus the one id slot.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private ViewFeedTypeTabBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // If the view with id tl_feed_type is not a RoomTabLayout, its cast throws
        // ClassCastException.
        super(bindingComponent, root
              , (RelativeLayout) bindings[0]
              , (RoomTabLayout) bindings[1]
              );
        // tabContainer is the root, so its plain tag is cleared before setRootTag attaches this
        // binding under a keyed tag.
        this.tabContainer.setTag(null);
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
        // Reads the flags under the same lock that invalidateAll() and executeBindings() write under, so a flag set on
        // another thread is seen.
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
        // The base constructor was given 0 observed fields, so no field change can apply and this
        // returns false.
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
