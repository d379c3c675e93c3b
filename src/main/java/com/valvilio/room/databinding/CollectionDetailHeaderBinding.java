/*
 * Base type for the collection_detail_header layout binding. It holds public references to the
 * header's views plus the nested like-button binding. It also holds the CollectionViewModel and
 * ResourceProvider slots, which subclasses fill through the two abstract setters. The static
 * inflate overloads inflate that layout, using DataBindingUtil.getDefaultComponent() unless a
 * component is given.
 */
package com.valvilio.room.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.valvilio.room.R;
import com.valvilio.room.common.view.CircleCoreImageWidget;
import com.valvilio.room.common.view.CoreImageWidget;
import com.valvilio.room.ui.ExpandableTextView;

import unnamed.CollectionViewModel;
import unnamed.ResourceProvider;

public abstract class CollectionDetailHeaderBinding extends ViewDataBinding {
    public final Button btnEditCollection;
    /**
     * A binding of the included like-button layout rather than a plain view; the implementation
     * invalidates, polls and executes it together with this binding.
     */
    public final ButtonCollectionLikeBinding includeLikeButton;
    public final View viewDivider;
    public final CoreImageWidget imageUserAvatar;
    public final CircleCoreImageWidget imageCollectionThumbnail;
    public final CoreImageWidget imageBackground;
    public final LinearLayout llCollectionCounts;
    public final LinearLayout llUserContainer;
    public final ExpandableTextView tvCollectionAbout;
    public final TextView tvCollectionLikeCount;
    public final TextView textCreatedDate;
    public final TextView tvCollectionCommentCount;
    public final TextView tvCollectionName;
    public final TextView textUserName;
    protected CollectionViewModel viewModel;
    protected ResourceProvider resources;
    /**
     * Arguments are stored by position, and several parameter names differ from the field they
     * fill. textDescription goes to tvCollectionAbout, textItemCount to tvCollectionLikeCount,
     * textFollowerCount to tvCollectionCommentCount and textCollectionName to tvCollectionName, so
     * callers must follow the order, not the names.
     */
    protected CollectionDetailHeaderBinding(Object _bindingComponent, View _root, Button btnEditCollection, View viewDivider, CoreImageWidget imageUserAvatar, CircleCoreImageWidget imageCollectionThumbnail, CoreImageWidget imageBackground, ButtonCollectionLikeBinding includeLikeButton, LinearLayout llCollectionCounts, LinearLayout llUserContainer, ExpandableTextView textDescription, TextView textItemCount, TextView textCreatedDate, TextView textFollowerCount, TextView textCollectionName, TextView textUserName) {
        // Two observed slots: the implementation routes local id 0 to onChangeLikeBinding and id
        // 1, which setViewModel registers, to onChangeViewModelFields.
        super(_bindingComponent, _root, 2);
        this.btnEditCollection = btnEditCollection;
        this.viewDivider = viewDivider;
        this.imageUserAvatar = imageUserAvatar;
        this.imageCollectionThumbnail = imageCollectionThumbnail;
        this.imageBackground = imageBackground;
        this.includeLikeButton = includeLikeButton;
        // Links the included like-button binding to this one as a child binding.
        setContainedBinding(includeLikeButton);
        this.llCollectionCounts = llCollectionCounts;
        this.llUserContainer = llUserContainer;
        this.tvCollectionAbout = textDescription;
        this.tvCollectionLikeCount = textItemCount;
        this.textCreatedDate = textCreatedDate;
        this.tvCollectionCommentCount = textFollowerCount;
        this.tvCollectionName = textCollectionName;
        this.textUserName = textUserName;
    }
    public abstract void setViewModel(CollectionViewModel viewModel);
    /**
     * The implementation uses the provider only to format the three count texts, and it does not
     * observe it for changes.
     */
    public abstract void setResourceProvider(ResourceProvider resources);

    @NonNull
    public static CollectionDetailHeaderBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static CollectionDetailHeaderBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<CollectionDetailHeaderBinding>inflateInternal(inflater, R.layout.collection_detail_header, root, attachToRoot, component);
    }

}
