/*
 * Builds the binding for a two-slot layout, with the root FrameLayout in slot 0 and a TextView
 * found by id into slot 1, which becomes the superclass field. No variables or fields are bound.
 * The constructor takes mDirtyFlags from -1 to 1, so hasPendingBindings is true until
 * executeBindings resets it to 0.
 */
package com.valvilio.room.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.valvilio.room.R;

public class PopupPostingCoordinateTopImageBindingImpl extends PopupPostingCoordinateTopImageBinding {

    private static final SparseIntArray sViewsWithIds;
    private static final IncludedLayouts sIncludes = null;

    static {
        sViewsWithIds = new SparseIntArray();
        // Slot 1 is cast to TextView in the constructor, so the view with this id must be a
        // TextView or a subclass of it.
        sViewsWithIds.put(R.id.loading_top_image, 1);
    }

    private final FrameLayout rootLayout;
    private long mDirtyFlags;

    public PopupPostingCoordinateTopImageBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 2 is the highest slot plus one; no included layouts are mapped.
        this(bindingComponent, root,
                mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private PopupPostingCoordinateTopImageBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, (TextView)bindings[1]
        );
        this.mDirtyFlags = -1L;
        this.rootLayout = (FrameLayout)bindings[0];
        // Clears the tag that located the root during mapBindings, before this binding is stored
        // on the root.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
            this.mDirtyFlags = 1L;
        }

        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        // Accepts any id and value without storing either.
        return true;
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            this.mDirtyFlags = 0L;
        }
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int bit) {
        // Returns false for every change, because no field is observed.
        return false;
    }
}
