/*
 * Binds a LinearLayout root and the TextView with id my_text to ExampleTypeBBinding.myText, using
 * the same slot layout as the type A binding. mapBindings() fills slot 0 with the root and slot 1
 * with the text view. The constructor then clears the root's tag, registers the binding on the
 * root and invalidates it. executeBindings() writes nothing to the view and only zeroes
 * dirtyFlags.
 */
package com.valvilio.room.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.valvilio.room.R;

public class ExampleTypeBBindingImpl extends ExampleTypeBBinding  {

    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;

    /**
     * Only my_text is keyed, at slot 1.
     */
    private static final SparseIntArray viewsWithIds = new SparseIntArray();
    static {
        viewsWithIds.put(R.id.my_text, 1);
    }
    private final LinearLayout rootView;

    /**
     * Every bit is set at first, so hasPendingBindings() stays true until executeBindings() resets the flags to 0.
     */
    private long dirtyFlags = -1L;

    public ExampleTypeBBindingImpl(
            DataBindingComponent bindingComponent, View root) {
        // Array size 2 holds the root plus the single keyed view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, includedLayouts, viewsWithIds));
    }
    private ExampleTypeBBindingImpl(DataBindingComponent bindingComponent, View root
            , Object[] bindings
            ) {
        super(bindingComponent, root
                , (TextView) bindings[1]
                );
        // Cast to LinearLayout; a root of another type would throw ClassCastException here.
        this.rootView = (LinearLayout) bindings[0];
        this.rootView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int bindingLocalizedObservableFieldId) {
        // No fields are observed, so every change report returns false.
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable)  {
        // Every id is accepted and the value discarded.
        return true;
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            // Done under the same lock that hasPendingBindings() reads.
            this.dirtyFlags = 0;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x1L;
        }
        // Runs after the synchronized block ends.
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
