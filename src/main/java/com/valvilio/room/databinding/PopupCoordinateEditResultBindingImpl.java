/*
 * Builds the binding for a four-slot layout, with the root FrameLayout in slot 0 and the card,
 * image and message views found by id into slots 1 to 3, then cast and passed to the superclass.
 * Nothing is bound to data: setVariable returns true without storing anything, onFieldChange
 * returns false, and mDirtyFlags only records whether a rebind is pending.
 */
package com.valvilio.room.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;

import com.valvilio.room.R;

public class PopupCoordinateEditResultBindingImpl extends PopupCoordinateEditResultBinding {

    /**
     * Slots must match the constructor's casts: 1 is read as a CardView, 2 as an ImageView and 3
     * as a TextView.
     */
    private static final SparseIntArray sViewsWithIds;
    private static final IncludedLayouts sIncludes = null;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.coordinate_result_container, 1);
        sViewsWithIds.put(R.id.iv_coordinate_top_image, 2);
        sViewsWithIds.put(R.id.tv_result_msg, 3);
    }

    private final FrameLayout rootLayout;
    private long mDirtyFlags;

    public PopupCoordinateEditResultBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root,
                mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private PopupCoordinateEditResultBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, (CardView)bindings[1],
                (ImageView)bindings[2],
                (TextView)bindings[3]
        );
        // -1 is narrowed to 1 by the invalidateAll call below, which leaves a rebind pending.
        this.mDirtyFlags = -1L;
        this.rootLayout = (FrameLayout)bindings[0];
        // Clears the tag that located the root during mapBindings, after which setRootTag stores
        // this binding on the root.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
            this.mDirtyFlags = 1L;
        }

        // Schedules executeBindings, which resets the flag to 0.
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
        // Ignores both arguments and reports success.
        return true;
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            // Only clears the pending flag; no view is written.
            this.mDirtyFlags = 0L;
        }
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int bit) {
        return false;
    }
}
