package com.valvilio.room.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import com.valvilio.room.R;
import com.valvilio.room.common.mvp.core.widget.CoreToggleButton;
import de.hdodenhof.circleimageview.CircleImageView;

public abstract class CellUserListBinding extends ViewDataBinding {
    public final CoreToggleButton btnFollow;
    public final Button btnUnblock;
    public final ImageView ivRank;
    public final ImageView ivRecentCollect1;
    public final ImageView ivRecentCollect2;
    public final ImageView ivRecentCollect3;
    public final ImageView ivRecentCollect4;
    public final ImageView ivRecentCollect5;
    public final CircleImageView ivUserImage;
    public final ImageView ivUserRank;
    public final LinearLayout llRecentCollects;
    public final LinearLayout llUserInterests;
    public final LinearLayout llUserRankContainer;
    public final TextView tvFollowerCount;
    public final TextView tvRank;
    public final TextView tvRankText;
    public final TextView tvUserAbout;
    public final TextView tvUserName;
    public final TextView tvYourself;

    protected CellUserListBinding(Object _bindingComponent, View _root,
            CoreToggleButton btnFollow,
            Button btnUnblock,
            ImageView ivRank,
            ImageView ivRecentCollect1,
            ImageView ivRecentCollect2,
            ImageView ivRecentCollect3,
            ImageView ivRecentCollect4,
            ImageView ivRecentCollect5,
            CircleImageView ivUserImage,
            ImageView ivUserRank,
            LinearLayout llRecentCollects,
            LinearLayout llUserInterests,
            LinearLayout llUserRankContainer,
            TextView tvFollowerCount,
            TextView tvRank,
            TextView tvRankText,
            TextView tvUserAbout,
            TextView tvUserName,
            TextView tvYourself) {
        super(_bindingComponent, _root, 0);
        this.btnFollow = btnFollow;
        this.btnUnblock = btnUnblock;
        this.ivRank = ivRank;
        this.ivRecentCollect1 = ivRecentCollect1;
        this.ivRecentCollect2 = ivRecentCollect2;
        this.ivRecentCollect3 = ivRecentCollect3;
        this.ivRecentCollect4 = ivRecentCollect4;
        this.ivRecentCollect5 = ivRecentCollect5;
        this.ivUserImage = ivUserImage;
        this.ivUserRank = ivUserRank;
        this.llRecentCollects = llRecentCollects;
        this.llUserInterests = llUserInterests;
        this.llUserRankContainer = llUserRankContainer;
        this.tvFollowerCount = tvFollowerCount;
        this.tvRank = tvRank;
        this.tvRankText = tvRankText;
        this.tvUserAbout = tvUserAbout;
        this.tvUserName = tvUserName;
        this.tvYourself = tvYourself;
    }
}
