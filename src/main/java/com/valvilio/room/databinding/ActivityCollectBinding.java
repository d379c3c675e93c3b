package com.valvilio.room.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.valvilio.room.R;
import unnamed.LayoutCollectHashtagHotBinding;

public abstract class ActivityCollectBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.EditText edCollectContent;
    @NonNull
    public final LayoutCollectHashtagHotBinding layoutHotHashtags;
    @NonNull
    public final android.widget.LinearLayout layoutItem;
    @NonNull
    public final com.valvilio.room.databinding.LayoutPalWarningBinding layoutPalWarning;
    @NonNull
    public final com.valvilio.room.databinding.CollectHashtagRecommendedBinding layoutRecommendedHashtags;
    @NonNull
    public final android.widget.LinearLayout llCollectContent;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView rvIchibaPictures;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView rvPictures;
    @NonNull
    public final android.widget.TextView tvCharacterCount;
    @NonNull
    public final android.widget.TextView tvItemName;
    @NonNull
    public final android.widget.TextView tvItemPrice;
    @NonNull
    public final android.widget.TextView tvPictureSectionExplanation;
    @NonNull
    public final android.widget.TextView tvShopName;

    protected ActivityCollectBinding(Object _bindingComponent, View _root,
            android.widget.EditText edCollectContent,
            LayoutCollectHashtagHotBinding layoutHotHashtags,
            android.widget.LinearLayout layoutItem,
            com.valvilio.room.databinding.LayoutPalWarningBinding layoutPalWarning,
            com.valvilio.room.databinding.CollectHashtagRecommendedBinding layoutRecommendedHashtags,
            android.widget.LinearLayout llCollectContent,
            androidx.recyclerview.widget.RecyclerView rvIchibaPictures,
            androidx.recyclerview.widget.RecyclerView rvPictures,
            android.widget.TextView tvCharacterCount,
            android.widget.TextView tvItemName,
            android.widget.TextView tvItemPrice,
            android.widget.TextView tvPictureSectionExplanation,
            android.widget.TextView tvShopName) {
        super(_bindingComponent, _root, 0);
        this.edCollectContent = edCollectContent;
        this.layoutHotHashtags = layoutHotHashtags;
        this.layoutItem = layoutItem;
        this.layoutPalWarning = layoutPalWarning;
        // Registering each include as a contained binding makes it a child of this binding, so it
        // is run and invalidated from here.
        setContainedBinding(this.layoutPalWarning);
        this.layoutRecommendedHashtags = layoutRecommendedHashtags;
        setContainedBinding(this.layoutRecommendedHashtags);
        this.llCollectContent = llCollectContent;
        this.rvIchibaPictures = rvIchibaPictures;
        this.rvPictures = rvPictures;
        this.tvCharacterCount = tvCharacterCount;
        this.tvItemName = tvItemName;
        this.tvItemPrice = tvItemPrice;
        this.tvPictureSectionExplanation = tvPictureSectionExplanation;
        this.tvShopName = tvShopName;
    }

    @NonNull
    public static ActivityCollectBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityCollectBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ActivityCollectBinding>inflateInternal(inflater, R.layout.activity_collect, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityCollectBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityCollectBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        return ViewDataBinding.<ActivityCollectBinding>inflateInternal(inflater, R.layout.activity_collect, null, false, component);
    }

    public static ActivityCollectBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityCollectBinding bind(@NonNull View view, @Nullable Object component) {
        return (ActivityCollectBinding)bind(component, view, R.layout.activity_collect);
    }
}
