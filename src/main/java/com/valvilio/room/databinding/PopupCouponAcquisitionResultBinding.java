/*
 * Holds references to a card container and a result text view for callers to use directly; the 0
 * passed to the base class means no observable fields are watched.
 */
package com.valvilio.room.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

abstract public class PopupCouponAcquisitionResultBinding extends ViewDataBinding {

    public final CardView couponContainer;
    public final TextView resultMessage;

    protected PopupCouponAcquisitionResultBinding(Object _bindingComponent, View _root, CardView couponContainer, TextView resultMessage) {
        super(_bindingComponent, _root, 0);
        this.couponContainer = couponContainer;
        this.resultMessage = resultMessage;
    }
}
