/*
 * Holds the views of the coordinate-registration screen as public final fields, including two
 * nested bindings for the header and the footer. Each nested binding goes to setContainedBinding
 * right after its field is set, which links it to this binding as its container. The superclass is
 * told there are 2 observable local fields for the subclass to use.
 */
package com.valvilio.room.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.valvilio.room.common.view.AspectRationedLayout;

public abstract class FragmentRegisterCoordinateBinding extends ViewDataBinding {
    public final LinearLayout headerContainer;
    public final HeaderEditCoordinateBinding headerEditCoordinate;
    public final ImageView ivTopImage;
    public final LinearLayout item;
    public final LinearLayout changeTopImage;
    public final FooterEditCoordinateBinding postAccessLayout;
    public final RelativeLayout rlImageTagContainer;
    public final AspectRationedLayout imageFrame;
    public final TextView tvMessage;
    public final TextView messageHint;

    protected FragmentRegisterCoordinateBinding(Object _bindingComponent, View _root
        , LinearLayout headerContainer, HeaderEditCoordinateBinding headerEditCoordinate, ImageView ivTopImage
        , LinearLayout item, LinearLayout changeTopImage, FooterEditCoordinateBinding postAccessLayout
        , RelativeLayout rlImageTagContainer, AspectRationedLayout imageFrame, TextView tvMessage
        , TextView messageHint) {
        // 2 is the number of observable local field slots that the superclass reserves.
        super(_bindingComponent, _root, 2);
        this.headerContainer = headerContainer;
        this.headerEditCoordinate = headerEditCoordinate;
        // The header binding is linked here, after its field is set. The footer binding in
        // postAccessLayout is linked the same way below.
        setContainedBinding(this.headerEditCoordinate);
        this.ivTopImage = ivTopImage;
        this.item = item;
        this.changeTopImage = changeTopImage;
        this.postAccessLayout = postAccessLayout;
        setContainedBinding(this.postAccessLayout);
        this.rlImageTagContainer = rlImageTagContainer;
        this.imageFrame = imageFrame;
        this.tvMessage = tvMessage;
        this.messageHint = messageHint;
    }
}
