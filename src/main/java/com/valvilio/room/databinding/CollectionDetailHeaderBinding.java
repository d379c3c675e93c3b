package com.valvilio.room.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.valvilio.room.collection.detail.CollectionDetailViewModel;
import com.valvilio.room.common.mvp.core.AndroidResource;
import com.valvilio.room.common.view.CircleCoreImageWidget;
import com.valvilio.room.common.view.CoreImageWidget;
import com.valvilio.room.ui.ExpandableTextView;

/**
 * Header binding with two observed slots and an included like-button binding.
 */
public abstract class CollectionDetailHeaderBinding extends ViewDataBinding {
    public final Button btnEditCollection;
    public final ButtonCollectionLikeBinding includeLikeButton;
    public final View viewDivider;
    public final CoreImageWidget imageUserAvatar;
    public final CircleCoreImageWidget imageCollectionThumbnail;
    public final CoreImageWidget imageBackground;
    public final LinearLayout llCollectionCounts;
    public final LinearLayout llUserContainer;
    public final ExpandableTextView textDescription;
    public final TextView textItemCount;
    public final TextView textCreatedDate;
    public final TextView textFollowerCount;
    public final TextView textCollectionName;
    public final TextView textUserName;
    protected CollectionDetailViewModel viewModel;
    protected AndroidResource resources;
    protected CollectionDetailHeaderBinding(Object _bindingComponent, View _root, Button btnEditCollection, View viewDivider, CoreImageWidget imageUserAvatar, CircleCoreImageWidget imageCollectionThumbnail, CoreImageWidget imageBackground, ButtonCollectionLikeBinding includeLikeButton, LinearLayout llCollectionCounts, LinearLayout llUserContainer, ExpandableTextView textDescription, TextView textItemCount, TextView textCreatedDate, TextView textFollowerCount, TextView textCollectionName, TextView textUserName) {
        // Reserves two observed slots. The subclass uses slot 0 for the like-button binding and
        // slot 1 for the view model.
        super(_bindingComponent, _root, 2);
        this.btnEditCollection = btnEditCollection;
        this.viewDivider = viewDivider;
        this.imageUserAvatar = imageUserAvatar;
        this.imageCollectionThumbnail = imageCollectionThumbnail;
        this.imageBackground = imageBackground;
        this.includeLikeButton = includeLikeButton;
        // Attaches the included binding to this one, so its rebinds run within this binding's
        // passes.
        setContainedBinding(includeLikeButton);
        this.llCollectionCounts = llCollectionCounts;
        this.llUserContainer = llUserContainer;
        this.textDescription = textDescription;
        this.textItemCount = textItemCount;
        this.textCreatedDate = textCreatedDate;
        this.textFollowerCount = textFollowerCount;
        this.textCollectionName = textCollectionName;
        this.textUserName = textUserName;
    }
    public abstract void setViewModel(CollectionDetailViewModel viewModel);
    public abstract void setResources(AndroidResource resources);

}
