package com.valvilio.room.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.widget.LinearLayout;
import androidx.databinding.DataBindingComponent;
import com.valvilio.room.R;

public abstract class CellCollectFeedBinding extends ViewDataBinding {
    public final androidx.cardview.widget.CardView cellCardView;
    public final android.widget.HorizontalScrollView hsvBundledCollectUserImages;
    public final android.widget.FrameLayout itemImageContainer;
    public final android.widget.ImageView ivEditButton;
    public final android.widget.ImageView ivImageSearch;
    public final android.widget.ImageView ivItemImage;
    public final android.widget.ImageView ivLikeButton;
    public final android.widget.ImageView ivRank;
    public final de.hdodenhof.circleimageview.CircleImageView ivUserImage;
    public final android.widget.ImageView ivUserCrown;
    public final android.widget.LinearLayout llBundledCollectUser;
    public final android.widget.LinearLayout llBundledCollectUserImages;
    public final android.widget.LinearLayout llIconsAndCounts;
    public final android.widget.LinearLayout llItemRankContainer;
    public final android.widget.LinearLayout llRootUser;
    public final android.widget.LinearLayout llUser;
    public final com.facebook.shimmer.ShimmerFrameLayout shimmerLayout;
    public final android.widget.TextView tvBundleCount;
    public final android.widget.TextView tvCollectContent;
    public final android.widget.TextView tvCommentCount;
    public final android.widget.TextView tvItemPrice;
    public final android.widget.TextView tvItemRootUsername;
    public final android.widget.TextView tvItemStatus;
    public final android.widget.TextView tvLikeCount;
    public final android.widget.TextView tvRank;
    public final android.widget.TextView tvRankText;
    public final android.widget.TextView tvUserName;
    public final android.widget.ImageView vCommentIcon;
    public final android.widget.ImageView vLikeIcon;

    protected CellCollectFeedBinding(Object _bindingComponent, View _root,
            androidx.cardview.widget.CardView cellCardView,
            android.widget.HorizontalScrollView hsvBundledCollectUserImages,
            android.widget.FrameLayout itemImageContainer,
            android.widget.ImageView ivEditButton,
            android.widget.ImageView ivImageSearch,
            android.widget.ImageView ivItemImage,
            android.widget.ImageView ivLikeButton,
            android.widget.ImageView ivRank,
            de.hdodenhof.circleimageview.CircleImageView ivUserImage,
            android.widget.ImageView ivUserCrown,
            android.widget.LinearLayout llBundledCollectUser,
            android.widget.LinearLayout llBundledCollectUserImages,
            android.widget.LinearLayout llIconsAndCounts,
            android.widget.LinearLayout llItemRankContainer,
            android.widget.LinearLayout llRootUser,
            android.widget.LinearLayout llUser,
            com.facebook.shimmer.ShimmerFrameLayout shimmerLayout,
            android.widget.TextView tvBundleCount,
            android.widget.TextView tvCollectContent,
            android.widget.TextView tvCommentCount,
            android.widget.TextView tvItemPrice,
            android.widget.TextView tvItemRootUsername,
            android.widget.TextView tvItemStatus,
            android.widget.TextView tvLikeCount,
            android.widget.TextView tvRank,
            android.widget.TextView tvRankText,
            android.widget.TextView tvUserName,
            android.widget.ImageView vCommentIcon,
            android.widget.ImageView vLikeIcon) {
        super(_bindingComponent, _root, 0);
        this.cellCardView = cellCardView;
        this.hsvBundledCollectUserImages = hsvBundledCollectUserImages;
        this.itemImageContainer = itemImageContainer;
        this.ivEditButton = ivEditButton;
        this.ivImageSearch = ivImageSearch;
        this.ivItemImage = ivItemImage;
        this.ivLikeButton = ivLikeButton;
        this.ivRank = ivRank;
        this.ivUserImage = ivUserImage;
        this.ivUserCrown = ivUserCrown;
        this.llBundledCollectUser = llBundledCollectUser;
        this.llBundledCollectUserImages = llBundledCollectUserImages;
        this.llIconsAndCounts = llIconsAndCounts;
        this.llItemRankContainer = llItemRankContainer;
        this.llRootUser = llRootUser;
        this.llUser = llUser;
        this.shimmerLayout = shimmerLayout;
        this.tvBundleCount = tvBundleCount;
        this.tvCollectContent = tvCollectContent;
        this.tvCommentCount = tvCommentCount;
        this.tvItemPrice = tvItemPrice;
        this.tvItemRootUsername = tvItemRootUsername;
        this.tvItemStatus = tvItemStatus;
        this.tvLikeCount = tvLikeCount;
        this.tvRank = tvRank;
        this.tvRankText = tvRankText;
        this.tvUserName = tvUserName;
        this.vCommentIcon = vCommentIcon;
        this.vLikeIcon = vLikeIcon;
    }
}
