/*
 * Abstract holder for a news row built in a ConstraintLayout. The row has left and right image
 * containers, each paired with a plain and a circular image view, along with content and date
 * text, a mini icon, a divider, a barrier and a right-side stub view. The subclass finds each view
 * and passes them in the parameter order declared here, and the root ConstraintLayout itself is
 * one of these fields. No variables are declared, so content is set on the views directly by
 * callers.
 */
package com.valvilio.room.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class CellNewsBinding extends ViewDataBinding {
    public final androidx.constraintlayout.widget.Barrier barrier;
    /**
     * The layout's top view itself, which is slot 0 in the subclass. Exposing it lets the subclass
     * clear its tag through this field.
     */
    public final androidx.constraintlayout.widget.ConstraintLayout root;
    public final android.view.View divider;
    public final android.widget.FrameLayout imageLeftContainer;
    public final android.widget.FrameLayout imageRightContainer;
    public final android.widget.ImageView ivImageLeft;
    /**
     * Circular image view from the de.hdodenhof circleimageview library, held next to the plain
     * ivImageLeft.
     */
    public final de.hdodenhof.circleimageview.CircleImageView ivImageLeftCircle;
    public final android.widget.ImageView ivImageRight;
    public final de.hdodenhof.circleimageview.CircleImageView ivImageRightCircle;
    public final android.widget.ImageView ivMiniIcon;
    /**
     * Typed only as View, so callers can treat it only through View methods.
     */
    public final android.view.View stubRight;
    public final android.widget.TextView tvContent;
    public final android.widget.TextView tvDate;
    protected CellNewsBinding(Object _bindingComponent, View _root
        , androidx.constraintlayout.widget.Barrier barrier
        , androidx.constraintlayout.widget.ConstraintLayout root
        , android.view.View divider
        , android.widget.FrameLayout imageLeftContainer
        , android.widget.FrameLayout imageRightContainer
        , android.widget.ImageView ivImageLeft
        , de.hdodenhof.circleimageview.CircleImageView ivImageLeftCircle
        , android.widget.ImageView ivImageRight
        , de.hdodenhof.circleimageview.CircleImageView ivImageRightCircle
        , android.widget.ImageView ivMiniIcon
        , android.view.View stubRight
        , android.widget.TextView tvContent
        , android.widget.TextView tvDate
        ) {
        // Zero observable local fields, since the row has no variables.
        super(_bindingComponent, _root, 0);
            this.barrier = barrier;
            this.root = root;
            this.divider = divider;
            this.imageLeftContainer = imageLeftContainer;
            this.imageRightContainer = imageRightContainer;
            this.ivImageLeft = ivImageLeft;
            this.ivImageLeftCircle = ivImageLeftCircle;
            this.ivImageRight = ivImageRight;
            this.ivImageRightCircle = ivImageRightCircle;
            this.ivMiniIcon = ivMiniIcon;
            this.stubRight = stubRight;
            this.tvContent = tvContent;
            this.tvDate = tvDate;
    }

}
