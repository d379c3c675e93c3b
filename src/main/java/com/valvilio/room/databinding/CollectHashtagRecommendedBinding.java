package com.valvilio.room.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.valvilio.room.common.view.FlowLayout;

/**
 * Holds the recommended hashtag block: a title and a flow layout of hashtags, with the root
 * exposed as recommendedHashtagsSection. Nothing is bound by expression.
 */
public abstract class CollectHashtagRecommendedBinding extends ViewDataBinding {
    public final FlowLayout flowHashtagsRecommended;
    public final LinearLayout recommendedHashtagsSection;
    public final TextView tvTitleHashtagsRecommended;

    protected CollectHashtagRecommendedBinding(Object _bindingComponent, View _root
        , FlowLayout flowHashtagsRecommended
        , LinearLayout recommendedHashtagsSection
        , TextView tvTitleHashtagsRecommended
    ) {
        // Zero local observable slots, since nothing here is observed.
        super(_bindingComponent, _root, 0);
        this.flowHashtagsRecommended = flowHashtagsRecommended;
        this.recommendedHashtagsSection = recommendedHashtagsSection;
        this.tvTitleHashtagsRecommended = tvTitleHashtagsRecommended;
    }
}
