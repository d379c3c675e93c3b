/*
 * Holds a ConstraintLayout root with its title, body text and close image. It has no inflate
 * factory, so whoever constructs it must supply views that are already bound. getRoot and
 * getRootLayout return the same root.
 */
package com.valvilio.gap.ads.mission_core.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ConstraintLayoutBinding implements ViewBinding {
    public final ConstraintLayout getRootLayout() {
        return this.rootLayout;
    }

    @Override
    public final View getRoot() {
        return this.rootLayout;
    }

    public final ConstraintLayout rootLayout;
    public final TextView bodyText;
    public final ImageView closeImage;
    public final TextView titleText;

    /**
     * No null checks happen here.
     */
    public ConstraintLayoutBinding(ConstraintLayout rootLayout, TextView bodyText, ImageView closeImage, TextView titleText) {
        this.rootLayout = rootLayout;
        this.bodyText = bodyText;
        this.closeImage = closeImage;
        this.titleText = titleText;
    }
}
