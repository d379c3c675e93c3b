package com.valvilio.room.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.valvilio.room.common.view.AspectRationedLayout;

/**
 * Holds the register-coordinate views together with the included header and footer bindings.
 */
public abstract class FragmentRegisterCoordinateBinding extends ViewDataBinding {
    public final LinearLayout containerView;
    public final HeaderEditCoordinateBinding layoutHeader;
    public final ImageView coordinateImage;
    public final LinearLayout topLayout;
    public final LinearLayout bottomLayout;
    public final FooterEditCoordinateBinding layoutFooter;
    public final RelativeLayout profileLayout;
    public final AspectRationedLayout aspectLayout;
    public final TextView titleText;
    public final TextView subtitleText;

    protected FragmentRegisterCoordinateBinding(Object _bindingComponent, View _root
        , LinearLayout containerView, HeaderEditCoordinateBinding layoutHeader, ImageView coordinateImage
        , LinearLayout topLayout, LinearLayout bottomLayout, FooterEditCoordinateBinding layoutFooter
        , RelativeLayout profileLayout, AspectRationedLayout aspectLayout, TextView titleText
        , TextView subtitleText) {
        // 2 observable local fields.
        super(_bindingComponent, _root, 2);
        this.containerView = containerView;
        this.layoutHeader = layoutHeader;
        // Links the included header binding to this one, so its rebind requests go through this
        // binding. The link is made right after the field is assigned.
        setContainedBinding(this.layoutHeader);
        this.coordinateImage = coordinateImage;
        this.topLayout = topLayout;
        this.bottomLayout = bottomLayout;
        this.layoutFooter = layoutFooter;
        // The footer is linked the same way as the header.
        setContainedBinding(this.layoutFooter);
        this.profileLayout = profileLayout;
        this.aspectLayout = aspectLayout;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }
}
