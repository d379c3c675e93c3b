/*
 * Gathers display flags and callbacks for the collect adapter through chained calls, then hands
 * them to CollectAdapterDelegateParam in a single constructor call. Each setter stores its value
 * and returns the same builder, so calls can follow create() in any order. build() reads whatever
 * the fields hold at that moment.
 */
package com.valvilio.room.common.collect;

import android.text.util.Linkify;

import com.valvilio.room.utils.URLSpanNoUnderline;

public class CollectAdapterDelegateParamBuilder {
    /**
     * Flags start false by Java default, and the enable methods can only set them true, so a flag
     * that is never enabled reaches the param as false.
     */
    private boolean showTitle;
    private boolean footerEnabled;
    private boolean bannerEnabled;
    private boolean compact;
    private boolean headerEnabled;
    private boolean showLikes;
    private boolean selectionEnabled;
    private CollectAdapter.TrackingCallback trackingCallback;
    private Linkify.TransformFilter transformFilter;
    private URLSpanNoUnderline.UrlSpanClickListener urlSpanClickListener;
    private CollectAdapter.OnLikeCountChangeListener likeCountListener;
    private CollectAdapter.OnClickRootUserListener rootUserListener;

    public static CollectAdapterDelegateParamBuilder create() {
        return new CollectAdapterDelegateParamBuilder();
    }

    /**
     * The value is stored as given, null included, and a later call replaces an earlier one.
     */
    public final CollectAdapterDelegateParamBuilder setTransformFilter(Linkify.TransformFilter transformFilter) {
        this.transformFilter = transformFilter;
        return this;
    }

    public final CollectAdapterDelegateParamBuilder setOnClickRootUserListener(CollectAdapter.OnClickRootUserListener listener) {
        this.rootUserListener = listener;
        return this;
    }

    public final CollectAdapterDelegateParamBuilder setTrackingCallback(CollectAdapter.TrackingCallback trackingCallback) {
        this.trackingCallback = trackingCallback;
        return this;
    }

    public final CollectAdapterDelegateParamBuilder setUrlSpanClickListener(URLSpanNoUnderline.UrlSpanClickListener urlSpanClickListener) {
        this.urlSpanClickListener = urlSpanClickListener;
        return this;
    }

    /**
     * Calling an enable method twice has the same effect as calling it once.
     */
    public final CollectAdapterDelegateParamBuilder enableShowTitle() {
        this.showTitle = true;
        return this;
    }

    public final CollectAdapterDelegateParamBuilder enableFooter() {
        this.footerEnabled = true;
        return this;
    }

    public final CollectAdapterDelegateParamBuilder enableBanner() {
        this.bannerEnabled = true;
        return this;
    }

    public final CollectAdapterDelegateParamBuilder enableHeader() {
        this.headerEnabled = true;
        return this;
    }

    public final CollectAdapterDelegateParamBuilder enableShowLikes() {
        this.showLikes = true;
        return this;
    }


    public final CollectAdapterDelegateParamBuilder disableSelection() {
        this.selectionEnabled = false;
        return this;
    }

    /**
     * Arguments must follow the constructor's parameter order exactly, because seven booleans in a
     * row would still compile if two were swapped. Each call creates a new param from the current
     * field values, so the builder can be changed and built again.
     */
    public final CollectAdapterDelegateParam build() {
        return new CollectAdapterDelegateParam(
                showTitle,
                footerEnabled,
                bannerEnabled,
                compact,
                headerEnabled,
                showLikes,
                selectionEnabled,
                trackingCallback,
                transformFilter,
                urlSpanClickListener,
                likeCountListener,
                rootUserListener);
    }

}
