/*
 * Binds a RelativeLayout root and the ProgressBar with id pg_progressbar to
 * FooterLoadingBinding.progressBar. mapBindings() fills two slots, the root at 0 and the bar at 1.
 * The constructor clears the root tag, registers the binding on the root and invalidates it.
 * Rebinding never touches the bar's visibility or progress and only zeroes dirtyFlags.
 */
package com.valvilio.room.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.valvilio.room.R;

public class FooterLoadingBindingImpl extends FooterLoadingBinding  {

    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;

    /**
     * One entry: pg_progressbar goes to slot 1.
     */
    private static final SparseIntArray viewsWithIds = new SparseIntArray();
    static {
        viewsWithIds.put(R.id.pg_progressbar, 1);
    }
    private final RelativeLayout rootView;

    /**
     * -1L sets every bit, so hasPendingBindings() returns true until executeBindings() resets it to 0.
     */
    private long dirtyFlags = -1L;

    public FooterLoadingBindingImpl(
            DataBindingComponent bindingComponent, View root) {
        // Size 2 holds the root and the progress bar.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, includedLayouts, viewsWithIds));
    }
    private FooterLoadingBindingImpl(DataBindingComponent bindingComponent, View root
            , Object[] bindings
            ) {
        super(bindingComponent, root
                , (ProgressBar) bindings[1]
                );
        // The root must be a RelativeLayout, or this cast throws.
        this.rootView = (RelativeLayout) bindings[0];
        this.rootView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int bindingLocalizedObservableFieldId) {
        // Returns false for every field id.
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable)  {
        // Any variable is accepted and discarded.
        return true;
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            // Clears the flags so hasPendingBindings() returns false.
            this.dirtyFlags = 0;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x1L;
        }
        // Runs after the synchronized block.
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
