/*
 * Abstract holder for a notification row. It has the same set of views as the news row: left and
 * right image containers with plain and circular images, content and date text, a mini icon, a
 * divider, a barrier and a stub. It adds tvNotFollowStatus. The subclass resolves every view and
 * passes them in the parameter order declared here, with the root ConstraintLayout among them. No
 * variables are declared, so callers write to these views directly.
 */
package com.valvilio.room.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class CellNotificationBinding extends ViewDataBinding {
    public final androidx.constraintlayout.widget.Barrier barrier;
    /**
     * The top view of the layout itself. The subclass clears its tag through this field.
     */
    public final androidx.constraintlayout.widget.ConstraintLayout root;
    public final android.view.View divider;
    public final android.widget.FrameLayout imageLeftContainer;
    public final android.widget.FrameLayout imageRightContainer;
    public final android.widget.ImageView ivImageLeft;
    /**
     * Circular image view from the de.hdodenhof circleimageview library, kept alongside
     * ivImageLeft.
     */
    public final de.hdodenhof.circleimageview.CircleImageView ivImageLeftCircle;
    public final android.widget.ImageView ivImageRight;
    public final de.hdodenhof.circleimageview.CircleImageView ivImageRightCircle;
    public final android.widget.ImageView ivMiniIcon;
    public final android.view.View stubRight;
    public final android.widget.TextView tvContent;
    public final android.widget.TextView tvDate;
    /**
     * The one view this row has beyond the news row's set. It is passed last to the constructor.
     */
    public final android.widget.TextView tvNotFollowStatus;
    protected CellNotificationBinding(Object _bindingComponent, View _root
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
        , android.widget.TextView tvNotFollowStatus
        ) {
        // Zero observable local fields.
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
            this.tvNotFollowStatus = tvNotFollowStatus;
    }

}
