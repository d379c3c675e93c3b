/*
 * Collects an activity, a fragment, a delegate parameter and two widget click listeners through
 * chained setters, then passes them to the CollectFeedAdapter constructor in build. Each setter
 * stores its value and returns the same builder, so calls can come in any order, and a repeated
 * call keeps only the last value. Anything never set is passed on as null, and each build call
 * makes a new adapter from the current values.
 */
package com.valvilio.room.myfeed.item_feed;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import com.valvilio.room.common.collect.CollectAdapterDelegateParam;

/**
 * The builder class for {@link CollectFeedAdapter}.
 */
public class CollectFeedAdapterBuilder {

    private Activity activity;
    private Fragment fragment;
    private CollectAdapterDelegateParam delegateParam;
    private WidgetAdapterDelegate.WidgetClickListener primaryClickListener;
    private WidgetAdapterDelegate.WidgetClickListener secondaryClickListener;

    public static CollectFeedAdapterBuilder create() {
        return new CollectFeedAdapterBuilder();
    }

    public final CollectFeedAdapterBuilder setActivity(Activity activity) {
        this.activity = activity;
        return this;
    }

    public final CollectFeedAdapterBuilder setFragment(Fragment fragment) {
        this.fragment = fragment;
        return this;
    }

    public final CollectFeedAdapterBuilder setDelegateParam(CollectAdapterDelegateParam delegateParam) {
        this.delegateParam = delegateParam;
        return this;
    }

    public final CollectFeedAdapterBuilder setPrimaryClickListener(WidgetAdapterDelegate.WidgetClickListener primaryClickListener) {
        this.primaryClickListener = primaryClickListener;
        return this;
    }

    public final CollectFeedAdapter build() {
        // The constructor takes these values by position, so the primary and secondary listeners
        // must stay in this order or their clicks would be swapped.
        return new CollectFeedAdapter(activity, fragment, delegateParam,
                primaryClickListener, secondaryClickListener);
    }

    public final CollectFeedAdapterBuilder setSecondaryClickListener(WidgetAdapterDelegate.WidgetClickListener secondaryClickListener) {
        this.secondaryClickListener = secondaryClickListener;
        return this;
    }
}
