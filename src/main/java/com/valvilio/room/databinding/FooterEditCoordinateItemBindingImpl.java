/*
 * Binds two id-tagged buttons and their LinearLayout root to FooterEditCoordinateItemBinding's
 * fields. mapBindings() returns three slots: the root at 0 and the two buttons at 1 and 2. All
 * three go to the superclass, so the constructor clears the tag through rootLayout before
 * registering and invalidating the binding. executeBindings() only resets dirtyFlags.
 */
package com.valvilio.room.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.valvilio.room.R;

public class FooterEditCoordinateItemBindingImpl extends FooterEditCoordinateItemBinding  {

    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;

    /**
     * Slot 1 holds the register button and slot 2 the other register button; no other ids are
     * mapped.
     */
    private static final SparseIntArray viewsWithIds = new SparseIntArray();
    static {
        viewsWithIds.put(R.id.btn_register_item, 1);
        viewsWithIds.put(R.id.btn_register_without_ichiba_item, 2);
    }

    /**
     * All bits are set at start, so hasPendingBindings() is true until executeBindings() runs.
     */
    private long dirtyFlags = -1L;

    public FooterEditCoordinateItemBindingImpl(
            DataBindingComponent bindingComponent, View root) {
        // Three slots: root plus the two buttons.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, includedLayouts, viewsWithIds));
    }
    private FooterEditCoordinateItemBindingImpl(DataBindingComponent bindingComponent, View root
            , Object[] bindings
            ) {
        // Slots are passed as 1, 2, 0 to match the superclass's button, button, root order.
        super(bindingComponent, root
                , (Button) bindings[1]
                , (Button) bindings[2]
                , (LinearLayout) bindings[0]
                );
        // Uses the field that the superclass just set from bindings[0], so this line must come
        // after super().
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int bindingLocalizedObservableFieldId) {
        // Always false; nothing is observed.
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable)  {
        // Returns true and ignores the value for all ids.
        return true;
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            // Sets 0, ending the pending state begun by invalidateAll().
            this.dirtyFlags = 0;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x1L;
        }
        // Called once the lock is released.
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
}
