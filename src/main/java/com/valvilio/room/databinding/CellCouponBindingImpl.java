/*
 * Binds a coupon cell of eight slots and accepts one variable, the coupon view model. Slot 0 is
 * the LinearLayout root and slots 1 to 7 come from the id table. dirtyFlags, guarded by this
 * object's lock, is a bit set: invalidateAll() writes 0x2, a whole-object change on observed field
 * 0 ORs in 0x1, executeBindings() clears both and hasPendingBindings() reports whether any bit is
 * set. The model reaches mCouponViewModel through setVariable or setCouponViewModel. No method
 * writes the model or any other value into the views.
 */
package com.valvilio.room.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.valvilio.room.R;

public class CellCouponBindingImpl extends CellCouponBinding  {
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    /**
     * Slot 0 is missing because the root fills it.
     */
    private static final SparseIntArray viewIdIndexes = new SparseIntArray();
    static {
        viewIdIndexes.put(R.id.coupon_container, 1);
        viewIdIndexes.put(R.id.iv_coupon_image, 2);
        viewIdIndexes.put(R.id.tv_coupon_name, 3);
        viewIdIndexes.put(R.id.coupon_amount, 4);
        viewIdIndexes.put(R.id.price_origin, 5);
        viewIdIndexes.put(R.id.price_adjust, 6);
        viewIdIndexes.put(R.id.coupon_end_date, 7);
    }

    /**
     * Every bit is set until invalidateAll() replaces it with 2.
     */
    private long dirtyFlags = -1;

    /**
     * The root is not passed to the parent constructor, so it is kept here.
     */
    private final LinearLayout rootLayout;

    public CellCouponBindingImpl(DataBindingComponent bindingComponent, View view) {
        // The count 8 holds slots 0 through 7.
        this(
                bindingComponent, 
                view, 
                mapBindings(bindingComponent, view, 8, includedLayouts, viewIdIndexes)
        );
    }

    private CellCouponBindingImpl(
            DataBindingComponent bindingComponent, 
            View view, 
            java.lang.Object[] bindings
    ) {
        // Arguments follow the parent's parameter order, with slot 4 first and slot 3 last.
        super(
                bindingComponent, 
                view, 
                (android.widget.TextView) bindings[4],
                (androidx.cardview.widget.CardView) bindings[1],
                (android.widget.TextView) bindings[7], 
                (com.valvilio.room.common.view.CoreImageWidget) bindings[2], 
                (android.widget.TextView) bindings[6], 
                (android.widget.TextView) bindings[5], 
                (android.widget.TextView) bindings[3]
        );

        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);

        // The binding is attached to the root before invalidateAll(). invalidateAll() runs last so
        // the rebind it requests sees every field set.
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public final boolean onFieldChange(int index, Object object, int id) {
        // Only field index 0 is handled; any other index returns false.
        switch(index) {
            case 0 :
                return onCouponChanged(id);
        }
        return false;
    }

    // Marks the coupon view model as dirty when it reports a change
    private boolean onCouponChanged(int id) {
        // Id 0 is the data binding library's id for all properties, so only a whole-object change
        // sets bit 0x1. A single property id is ignored and returns false.
        if (id == 0) {
            synchronized(this) {
                this.dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, java.lang.Object variableValue) {
        // Under the coupon view model's id, any other type throws a ClassCastException, while null is
        // stored as is. Any other id returns false.
        if (com.valvilio.room.BR.couponViewModel != variableId) {
            return false;
        }
        this.mCouponViewModel = (com.valvilio.room.search.search_result.coupon.CouponViewModel) variableValue;
        return true;
    }

    @Override
    public final void setCouponViewModel(com.valvilio.room.search.search_result.coupon.CouponViewModel CouponViewModel) {
        // Stores the model only. dirtyFlags and requestRebind() are untouched, so this call
        // schedules no rebind.
        this.mCouponViewModel = CouponViewModel;
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            // Clears both bits at once; mCouponViewModel is not read.
            dirtyFlags = 0;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
            // Bit 0x2 is separate from the 0x1 set by onCouponChanged. After invalidateAll() and a coupon
            // change, the flags read 0x3.
            dirtyFlags = 2;
        }
        requestRebind();
    }

    @SuppressWarnings("RestrictedApi")
    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            // Stays true until executeBindings() sets the flags to 0.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
}
