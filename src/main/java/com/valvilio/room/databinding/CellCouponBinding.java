/*
 * Declares the coupon cell's seven view fields and the bound coupon view model, leaving the
 * binding work and the model setter to a subclass. The constructor stores each view as given, so
 * all view fields are fixed from construction on.
 */
package com.valvilio.room.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class CellCouponBinding extends ViewDataBinding {
    public final android.widget.TextView couponAmount;

    public final androidx.cardview.widget.CardView couponContainer;
    public final android.widget.TextView couponEndDate;
    public final com.valvilio.room.common.view.CoreImageWidget couponImage;
    public final android.widget.TextView priceAdjust;
    public final android.widget.TextView priceOrigin;
    public final android.widget.TextView couponName;

    /**
     * Bound variable, assigned through setCouponViewModel or setVariable(int, Object). It stays null until one of
     * them runs.
     */
    protected com.valvilio.room.search.search_result.coupon.CouponViewModel mCouponViewModel;

    /**
     * Views arrive in this parameter order, which callers must match by type. No view is checked
     * for null.
     */
    protected CellCouponBinding(
            Object bindingComponent, 
            View root, 
            android.widget.TextView couponAmount, 
            androidx.cardview.widget.CardView couponContainer, 
            android.widget.TextView couponEndDate, 
            com.valvilio.room.common.view.CoreImageWidget couponImage, 
            android.widget.TextView priceAdjust, 
            android.widget.TextView priceOrigin, 
            android.widget.TextView couponName
    ) {
        // One observed local field, index 0, which CellCouponBindingImpl.onFieldChange(int, Object, int) routes to
        // onCouponChanged.
        super(bindingComponent, root, 1);
        this.couponAmount = couponAmount;
        this.couponContainer = couponContainer;
        this.couponEndDate = couponEndDate;
        this.couponImage = couponImage;
        this.priceAdjust = priceAdjust;
        this.priceOrigin = priceOrigin;
        this.couponName = couponName;
    }


    /**
     * Abstract setter for mCouponViewModel, so callers can assign the model without knowing the
     * variable id that setVariable needs.
     */
    public abstract void setCouponViewModel(com.valvilio.room.search.search_result.coupon.CouponViewModel couponViewModel);

}
