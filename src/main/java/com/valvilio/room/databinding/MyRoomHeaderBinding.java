package com.valvilio.room.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.Barrier;
import androidx.databinding.DataBindingComponent;
import com.valvilio.room.R;
import com.valvilio.room.common.mvp.core.widget.CoreToggleButton;
import de.hdodenhof.circleimageview.CircleImageView;

public abstract class MyRoomHeaderBinding extends ViewDataBinding {
    public final Barrier barrier;
    public final FrameLayout besideImageView;
    public final LinearLayout besideInfoParentView;
    public final ImageView passwordBookImage;
    public final LinearLayout followButton;
    public final TextView followedButton;
    public final CoreToggleButton genCoordinateButton;
    public final LinearLayout followedToggleButton;
    public final TextView followedCancelButtonText;
    public final LinearLayout followedCancelButton;
    public final ImageView headerImageTopOverlay;
    public final ImageView headerImageBottomOverlay;
    public final CircleImageView headerImageTop;
    public final CircleImageView headerImageBottom;
    public final ImageView privateSettingView;
    public final Button userName;
    public final TextView userHeaderSectionHeading;
    public final Barrier userNameBarrier;
    public final LinearLayout userNameContainer;
    public final TextView userRoomId;
    public final TextView userImage;

    protected MyRoomHeaderBinding(Object _bindingComponent, View _root,
            Barrier barrier,
            FrameLayout besideImageView,
            LinearLayout besideInfoParentView,
            ImageView passwordBookImage,
            LinearLayout followButton,
            TextView followedButton,
            CoreToggleButton genCoordinateButton,
            LinearLayout followedToggleButton,
            TextView followedCancelButtonText,
            LinearLayout followedCancelButton,
            ImageView headerImageTopOverlay,
            ImageView headerImageBottomOverlay,
            CircleImageView headerImageTop,
            CircleImageView headerImageBottom,
            ImageView privateSettingView,
            Button userName,
            TextView userHeaderSectionHeading,
            Barrier userNameBarrier,
            LinearLayout userNameContainer,
            TextView userRoomId,
            TextView userImage) {
        super(_bindingComponent, _root, 0);
        this.barrier = barrier;
        this.besideImageView = besideImageView;
        this.besideInfoParentView = besideInfoParentView;
        this.passwordBookImage = passwordBookImage;
        this.followButton = followButton;
        this.followedButton = followedButton;
        this.genCoordinateButton = genCoordinateButton;
        this.followedToggleButton = followedToggleButton;
        this.followedCancelButtonText = followedCancelButtonText;
        this.followedCancelButton = followedCancelButton;
        this.headerImageTopOverlay = headerImageTopOverlay;
        this.headerImageBottomOverlay = headerImageBottomOverlay;
        this.headerImageTop = headerImageTop;
        this.headerImageBottom = headerImageBottom;
        this.privateSettingView = privateSettingView;
        this.userName = userName;
        this.userHeaderSectionHeading = userHeaderSectionHeading;
        this.userNameBarrier = userNameBarrier;
        this.userNameContainer = userNameContainer;
        this.userRoomId = userRoomId;
        this.userImage = userImage;
    }
}
