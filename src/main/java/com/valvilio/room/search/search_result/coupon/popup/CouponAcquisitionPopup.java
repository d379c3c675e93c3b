/*
 * Shows a short, full-screen message popup for a coupon acquisition result. The constructor gets
 * its Context by injection, inflates the result layout and configures the window. show() then
 * looks up the message for the PopupType, attaches a fade animation, schedules its own dismissal
 * after a fixed delay and displays the popup centered over the parent view. A type with no message
 * never produces a popup.
 */
package com.valvilio.room.search.search_result.coupon.popup;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.PopupWindow;

import androidx.core.view.ViewCompat;
import androidx.databinding.DataBindingUtil;

import com.valvilio.room.R;
import com.valvilio.room.RoomApp;
import com.valvilio.room.databinding.PopupCouponAcquisitionResultBinding;
import com.valvilio.room.utils.StringUtils;

public class CouponAcquisitionPopup extends PopupWindow {

    Context context;

    private PopupType type;
    /**
     * How long the popup stays up, in milliseconds, before hidePopup runs.
     */
    private final int displayDurationMillis = 3000;

    private PopupCouponAcquisitionResultBinding binding;

    protected ViewGroup parentView;
    protected View popupView;

    public CouponAcquisitionPopup(ViewGroup parentView, PopupType type) {
        // Injection must run first, because it sets context, which the inflater below reads.
        RoomApp.getNetComponent().inject(this);
        this.parentView = parentView;
        this.type = type;
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // The window is neither touchable nor focusable, so taps pass through to the screen
        // underneath while the message is showing.
        setOutsideTouchable(false);
        setTouchable(false);
        setFocusable(false);
        setClippingEnabled(false);

        LayoutInflater inflater = LayoutInflater.from(context);
        binding = DataBindingUtil.inflate(inflater, R.layout.popup_coupon_acquisition_result, null, false);
        popupView = binding.getRoot();
    }

    private void hidePopup() {
        // Stops the fade animation before the window is dismissed.
        popupView.clearAnimation();
        dismiss();
    }

    public final void show() {
        String message;
        // OTHER has no string resource (its id is -1), so it yields no message and the blank check
        // below skips showing anything.
        if (type == PopupType.OTHER) {
            message = null;
        } else {
            message = context.getString(type.messageResId);
        }
        if (StringUtils.isNotBlank(message)) {
            binding.resultMessage.setText(message);
            Animation animation = AnimationUtils.loadAnimation(context, com.valvilio.room.R.anim.popup_fade_in_fade_out);
            popupView.setAnimation(animation);
            // The dismissal is posted on the popup view itself and fires 3000 ms after this call.
            popupView.postDelayed(() -> hidePopup(), displayDurationMillis);
            setContentView(popupView);

            // The popup is shown only when the parent is attached, because showAtLocation needs
            // the parent's window.
            if (ViewCompat.isAttachedToWindow(parentView)) {
                showAtLocation(parentView, Gravity.CENTER, 0, 0);
            }
        }
    }
}
