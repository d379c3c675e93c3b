/*
 * Binds a LinearLayout root with one id-tagged TextView to ExampleTypeABinding.myText.
 * mapBindings() returns two slots: the root in slot 0 and the text view in slot 1. The constructor
 * then clears the root tag, links the root to this binding and marks it dirty. Rebinding only
 * resets dirtyFlags, so the text is never set here.
 */
package com.valvilio.room.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.valvilio.room.R;

public class ExampleTypeABindingImpl extends ExampleTypeABinding  {

    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;

    /**
     * The single entry puts the view with id my_text into slot 1.
     */
    private static final SparseIntArray viewsWithIds = new SparseIntArray();
    static {
        viewsWithIds.put(R.id.my_text, 1);
    }
    private final LinearLayout rootView;

    /**
     * All bits are set at creation, so hasPendingBindings() returns true until executeBindings() clears it.
     */
    private long dirtyFlags = -1L;

    public ExampleTypeABindingImpl(
            DataBindingComponent bindingComponent, View root) {
        // Two slots are needed, slot 0 for the root and slot 1 for my_text.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, includedLayouts, viewsWithIds));
    }
    private ExampleTypeABindingImpl(DataBindingComponent bindingComponent, View root
            , Object[] bindings
            ) {
        super(bindingComponent, root
                , (TextView) bindings[1]
                );
        // Kept locally because the superclass receives only the TextView and not the root.
        this.rootView = (LinearLayout) bindings[0];
        this.rootView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int bindingLocalizedObservableFieldId) {
        // Always false: no observed field exists to change.
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable)  {
        // Returns true and ignores the value for every variable id.
        return true;
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            // Resetting to 0 is the whole rebind; hasPendingBindings() then returns false.
            this.dirtyFlags = 0;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x1L;
        }
        // Requested after the flag is set and the lock released.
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
