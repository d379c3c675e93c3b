package com.valvilio.room.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.valvilio.room.R;

public abstract class ActivityFixedRatioCropBinding extends ViewDataBinding {
    public final android.widget.ImageView btnDeleteImage;
    public final android.widget.ImageView btnReplaceImage;
    public final android.widget.ImageView btnRotateImage;
    public final com.theartofdev.edmodo.cropper.CropImageView cropImageView;
    public final android.widget.ImageView ivPostImageWarningClose;
    public final android.widget.RelativeLayout rlPostImageWarning;
    public final android.widget.TextView tvPostImageWarning;

    protected ActivityFixedRatioCropBinding(Object _bindingComponent, View _root,
            android.widget.ImageView btnDeleteImage,
            android.widget.ImageView btnReplaceImage,
            android.widget.ImageView btnRotateImage,
            com.theartofdev.edmodo.cropper.CropImageView cropImageView,
            android.widget.ImageView ivPostImageWarningClose,
            android.widget.RelativeLayout rlPostImageWarning,
            android.widget.TextView tvPostImageWarning) {
        super(_bindingComponent, _root, 0);
        this.btnDeleteImage = btnDeleteImage;
        this.btnReplaceImage = btnReplaceImage;
        this.btnRotateImage = btnRotateImage;
        this.cropImageView = cropImageView;
        this.ivPostImageWarningClose = ivPostImageWarningClose;
        this.rlPostImageWarning = rlPostImageWarning;
        this.tvPostImageWarning = tvPostImageWarning;
    }
}
