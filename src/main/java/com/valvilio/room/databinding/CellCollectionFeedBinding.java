package com.valvilio.room.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.widget.RelativeLayout;
import androidx.databinding.DataBindingComponent;
import com.valvilio.room.R;

public abstract class CellCollectionFeedBinding extends ViewDataBinding {
    public final com.valvilio.room.common.collection.ui.CollectionGridView cgvCollectionImage;
    public final android.widget.ImageView ivCollectionImage;
    public final android.widget.ImageView ivCommentIcon;
    public final android.widget.ImageView ivEditButton;
    public final android.widget.ImageView ivLikeButton;
    public final android.widget.ImageView ivLikeIcon;
    public final de.hdodenhof.circleimageview.CircleImageView ivUserImage;
    public final android.widget.ImageView ivUserCrown;
    public final android.widget.LinearLayout llCollectionContainer;
    public final androidx.constraintlayout.widget.ConstraintLayout llContentContainer;
    public final android.widget.TextView tvCollectionName;
    public final android.widget.TextView tvCommentCount;
    public final android.widget.TextView tvLikeCount;
    public final android.widget.TextView tvUserCollectionCount;
    public final android.widget.TextView tvUserName;

    protected CellCollectionFeedBinding(Object _bindingComponent, View _root,
            com.valvilio.room.common.collection.ui.CollectionGridView cgvCollectionImage,
            android.widget.ImageView ivCollectionImage,
            android.widget.ImageView ivCommentIcon,
            android.widget.ImageView ivEditButton,
            android.widget.ImageView ivLikeButton,
            android.widget.ImageView ivLikeIcon,
            de.hdodenhof.circleimageview.CircleImageView ivUserImage,
            android.widget.ImageView ivUserCrown,
            android.widget.LinearLayout llCollectionContainer,
            androidx.constraintlayout.widget.ConstraintLayout llContentContainer,
            android.widget.TextView tvCollectionName,
            android.widget.TextView tvCommentCount,
            android.widget.TextView tvLikeCount,
            android.widget.TextView tvUserCollectionCount,
            android.widget.TextView tvUserName) {
        super(_bindingComponent, _root, 0);
        this.cgvCollectionImage = cgvCollectionImage;
        this.ivCollectionImage = ivCollectionImage;
        this.ivCommentIcon = ivCommentIcon;
        this.ivEditButton = ivEditButton;
        this.ivLikeButton = ivLikeButton;
        this.ivLikeIcon = ivLikeIcon;
        this.ivUserImage = ivUserImage;
        this.ivUserCrown = ivUserCrown;
        this.llCollectionContainer = llCollectionContainer;
        this.llContentContainer = llContentContainer;
        this.tvCollectionName = tvCollectionName;
        this.tvCommentCount = tvCommentCount;
        this.tvLikeCount = tvLikeCount;
        this.tvUserCollectionCount = tvUserCollectionCount;
        this.tvUserName = tvUserName;
    }
}
