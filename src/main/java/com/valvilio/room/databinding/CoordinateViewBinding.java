package com.valvilio.room.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import com.valvilio.room.R;

public abstract class CoordinateViewBinding extends ViewDataBinding {
    public final TextView btnEditNPost;
    public final CardView coordinateContainer;
    public final ImageView coordinateThumbnail;
    public final ImageView ivCommentIcon;
    public final ImageView ivLikeIcon;
    public final ImageView ivLikedIcon;
    public final LinearLayout llCommentLikeContainer;
    public final LinearLayout llMask;
    public final TextView tvCommentCount;
    public final TextView tvLikeCount;
    public final TextView tvUnpostedMessage;

    protected CoordinateViewBinding(Object _bindingComponent, View _root,
            TextView btnEditNPost,
            CardView coordinateContainer,
            ImageView coordinateThumbnail,
            ImageView ivCommentIcon,
            ImageView ivLikeIcon,
            ImageView ivLikedIcon,
            LinearLayout llCommentLikeContainer,
            LinearLayout llMask,
            TextView tvCommentCount,
            TextView tvLikeCount,
            TextView tvUnpostedMessage) {
        super(_bindingComponent, _root, 0);
        this.btnEditNPost = btnEditNPost;
        this.coordinateContainer = coordinateContainer;
        this.coordinateThumbnail = coordinateThumbnail;
        this.ivCommentIcon = ivCommentIcon;
        this.ivLikeIcon = ivLikeIcon;
        this.ivLikedIcon = ivLikedIcon;
        this.llCommentLikeContainer = llCommentLikeContainer;
        this.llMask = llMask;
        this.tvCommentCount = tvCommentCount;
        this.tvLikeCount = tvLikeCount;
        this.tvUnpostedMessage = tvUnpostedMessage;
    }
}
