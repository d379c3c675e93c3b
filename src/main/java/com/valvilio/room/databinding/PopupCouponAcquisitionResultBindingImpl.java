/*
 * Builds the binding for a three-slot layout, with the root FrameLayout in slot 0 and the card and
 * message text found by id into slots 1 and 2, which are then cast and passed to the superclass.
 * No data is bound, so the dirty flag only tracks whether a rebind is pending between
 * invalidateAll and executeBindings.
 */
package com.valvilio.room.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;

import com.valvilio.room.R;

public class PopupCouponAcquisitionResultBindingImpl extends PopupCouponAcquisitionResultBinding {

    /**
     * Slot 1 must hold a CardView and slot 2 a TextView, or the casts in the private constructor
     * throw ClassCastException.
     */
    private static final SparseIntArray sViewsWithIds;
    private static final IncludedLayouts sIncludes = null;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.coupon_container, 1);
        sViewsWithIds.put(R.id.tv_result_msg, 2);
    }

    private final FrameLayout rootLayout;
    private long mDirtyFlags;

    public PopupCouponAcquisitionResultBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 3 is the highest slot, 2, plus one.
        this(bindingComponent, root,
                mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private PopupCouponAcquisitionResultBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, (CardView)bindings[1],
                (TextView)bindings[2]
        );
        // -1 marks everything dirty until invalidateAll narrows it to 1.
        this.mDirtyFlags = -1L;
        this.rootLayout = (FrameLayout)bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
            this.mDirtyFlags = 1L;
        }

        // Runs outside the lock; it schedules executeBindings, which clears the flag back to 0.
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
        // Reports success for any id without storing the value.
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
        // No fields are observed, so every change is ignored.
        return false;
    }
}
