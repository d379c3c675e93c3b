package com.valvilio.room.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import com.valvilio.room.R;

public abstract class FragmentEditProfileBinding extends ViewDataBinding {
    public final android.widget.Button mboundView7;
    public final android.widget.RelativeLayout categoryListContainer;
    public final androidx.recyclerview.widget.RecyclerView categoryListView;
    public final android.widget.EditText mboundView4;
    public final android.widget.EditText etAccountEditUrl;
    public final android.widget.EditText etJob;
    public final android.widget.EditText etProfileUrl;
    public final android.widget.EditText etUserName;
    public final android.widget.FrameLayout flProfileContainer;
    public final android.widget.ImageView imgCopyUrl;
    public final android.widget.ImageView ivProfileRoomBanner;
    public final de.hdodenhof.circleimageview.CircleImageView ivUserImage;
    public final android.widget.LinearLayout llAccountEditUrlLabel;
    public final android.widget.LinearLayout mboundView3;
    public final android.widget.LinearLayout llMailSubscription;
    public final android.widget.LinearLayout mboundView5;
    public final android.widget.LinearLayout llProfileUrl;
    public final android.view.View noticeTempUser;
    public final android.widget.LinearLayout rlAccountEditUrl;
    public final com.valvilio.room.common.view.AspectRationedLayout rlProfileUserTop;
    public final android.widget.ImageView selectCategory;
    public final android.widget.Switch mboundView6;
    public final android.widget.TextView titleUserName;
    public final android.widget.TextView tvAboutTextLabel;
    public final android.widget.TextView tvAboutTextLimitCount;
    public final android.widget.TextView tvAccountEditUrlHint;
    public final android.widget.TextView tvAccountEditUrlMsg;
    public final android.widget.TextView tvAccountEditUsernameMsg;
    public final android.widget.TextView tvCategory;
    public final android.widget.TextView tvCategoryList;
    public final android.widget.TextView tvCategoryListMsg;
    public final android.widget.TextView tvMandatoryField;
    public final android.widget.TextView tvProfileJobCount;
    public final android.widget.TextView tvProfileUrlCount;
    public final android.widget.TextView tvRegistrationTerms;
    public final android.widget.TextView tvSkipRegister;
    public final android.widget.TextView tvUserNameLimitCount;
    protected com.valvilio.room.common.profile.EditProfileViewModel mViewModel;

    protected FragmentEditProfileBinding(Object _bindingComponent, View _root,
            android.widget.Button mboundView7,
            android.widget.RelativeLayout categoryListContainer,
            androidx.recyclerview.widget.RecyclerView categoryListView,
            android.widget.EditText mboundView4,
            android.widget.EditText etAccountEditUrl,
            android.widget.EditText etJob,
            android.widget.EditText etProfileUrl,
            android.widget.EditText etUserName,
            android.widget.FrameLayout flProfileContainer,
            android.widget.ImageView imgCopyUrl,
            android.widget.ImageView ivProfileRoomBanner,
            de.hdodenhof.circleimageview.CircleImageView ivUserImage,
            android.widget.LinearLayout llAccountEditUrlLabel,
            android.widget.LinearLayout mboundView3,
            android.widget.LinearLayout llMailSubscription,
            android.widget.LinearLayout mboundView5,
            android.widget.LinearLayout llProfileUrl,
            android.view.View noticeTempUser,
            android.widget.LinearLayout rlAccountEditUrl,
            com.valvilio.room.common.view.AspectRationedLayout rlProfileUserTop,
            android.widget.ImageView selectCategory,
            android.widget.Switch mboundView6,
            android.widget.TextView titleUserName,
            android.widget.TextView tvAboutTextLabel,
            android.widget.TextView tvAboutTextLimitCount,
            android.widget.TextView tvAccountEditUrlHint,
            android.widget.TextView tvAccountEditUrlMsg,
            android.widget.TextView tvAccountEditUsernameMsg,
            android.widget.TextView tvCategory,
            android.widget.TextView tvCategoryList,
            android.widget.TextView tvCategoryListMsg,
            android.widget.TextView tvMandatoryField,
            android.widget.TextView tvProfileJobCount,
            android.widget.TextView tvProfileUrlCount,
            android.widget.TextView tvRegistrationTerms,
            android.widget.TextView tvSkipRegister,
            android.widget.TextView tvUserNameLimitCount) {
        super(_bindingComponent, _root, 1);
        this.mboundView7 = mboundView7;
        this.categoryListContainer = categoryListContainer;
        this.categoryListView = categoryListView;
        this.mboundView4 = mboundView4;
        this.etAccountEditUrl = etAccountEditUrl;
        this.etJob = etJob;
        this.etProfileUrl = etProfileUrl;
        this.etUserName = etUserName;
        this.flProfileContainer = flProfileContainer;
        this.imgCopyUrl = imgCopyUrl;
        this.ivProfileRoomBanner = ivProfileRoomBanner;
        this.ivUserImage = ivUserImage;
        this.llAccountEditUrlLabel = llAccountEditUrlLabel;
        this.mboundView3 = mboundView3;
        this.llMailSubscription = llMailSubscription;
        this.mboundView5 = mboundView5;
        this.llProfileUrl = llProfileUrl;
        this.noticeTempUser = noticeTempUser;
        this.rlAccountEditUrl = rlAccountEditUrl;
        this.rlProfileUserTop = rlProfileUserTop;
        this.selectCategory = selectCategory;
        this.mboundView6 = mboundView6;
        this.titleUserName = titleUserName;
        this.tvAboutTextLabel = tvAboutTextLabel;
        this.tvAboutTextLimitCount = tvAboutTextLimitCount;
        this.tvAccountEditUrlHint = tvAccountEditUrlHint;
        this.tvAccountEditUrlMsg = tvAccountEditUrlMsg;
        this.tvAccountEditUsernameMsg = tvAccountEditUsernameMsg;
        this.tvCategory = tvCategory;
        this.tvCategoryList = tvCategoryList;
        this.tvCategoryListMsg = tvCategoryListMsg;
        this.tvMandatoryField = tvMandatoryField;
        this.tvProfileJobCount = tvProfileJobCount;
        this.tvProfileUrlCount = tvProfileUrlCount;
        this.tvRegistrationTerms = tvRegistrationTerms;
        this.tvSkipRegister = tvSkipRegister;
        this.tvUserNameLimitCount = tvUserNameLimitCount;
    }

    public abstract void setViewModel(com.valvilio.room.common.profile.EditProfileViewModel mViewModel);
}
