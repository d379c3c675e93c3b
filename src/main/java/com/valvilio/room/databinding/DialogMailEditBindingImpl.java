/*
 * Binds the two id-tagged views under a LinearLayout root to the address and character-count
 * fields. mapBindings() fills a three-slot array, and the private constructor casts slots 2 and 1
 * in the superclass's order. invalidateAll() then marks the binding dirty and requests a rebind,
 * and executeBindings() only resets dirtyFlags.
 */
package com.valvilio.room.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.valvilio.room.R;

public class DialogMailEditBindingImpl extends DialogMailEditBinding  {

    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;

    /**
     * Slot 1 holds the character-count view and slot 2 the address field. The superclass
     * constructor takes them in the reverse order, address first.
     */
    private static final SparseIntArray viewsWithIds = new SparseIntArray();
    static {
        viewsWithIds.put(R.id.tv_character_count, 1);
        viewsWithIds.put(R.id.ed_mail_address, 2);
    }
    private final LinearLayout rootView;

    /**
     * Starts with every bit set, so hasPendingBindings() reports pending work until executeBindings() clears it.
     */
    private long dirtyFlags = -1L;

    public DialogMailEditBindingImpl(
            DataBindingComponent bindingComponent, View root) {
        // Size 3 is the root in slot 0 plus the two keyed slots.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, includedLayouts, viewsWithIds));
    }
    private DialogMailEditBindingImpl(DataBindingComponent bindingComponent, View root
            , Object[] bindings
            ) {
        super(bindingComponent, root
                , (EditText) bindings[2]
                , (TextView) bindings[1]
                );
        // The root is not passed to the superclass, so it is kept here, and its tag is cleared
        // after mapping.
        this.rootView = (LinearLayout) bindings[0];
        this.rootView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int bindingLocalizedObservableFieldId) {
        // Returns false for every field, since there is nothing to re-evaluate.
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable)  {
        // Accepts every id and drops the value, so no view text comes from a variable.
        return true;
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            this.dirtyFlags = 0;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x1L;
        }
        // Called outside the synchronized block, so the lock is held only for the flag write.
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
