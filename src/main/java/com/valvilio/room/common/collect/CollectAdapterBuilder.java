/*
 * Fluent builder that gathers a CollectAdapter's host, link handling, callbacks, display flags and
 * range, then passes them all to the CollectAdapter constructor in build. Each setter stores one
 * value and returns the same builder, so calls chain and a repeated setter keeps its last value.
 * Nothing is validated: unset references reach the constructor as null and unset flags as false.
 * build can be called more than once, each time creating a new adapter from the current field
 * values, all sharing the same listener objects.
 */
package com.valvilio.room.common.collect;

import android.app.Activity;
import android.text.util.Linkify;

import androidx.fragment.app.Fragment;

import com.valvilio.room.utils.URLSpanNoUnderline;

import kotlin.Pair;

import org.jilt.JiltGenerated;

@JiltGenerated
public class CollectAdapterBuilder {
    /**
     * Activity and fragment are both passed on as given; the builder neither requires one nor
     * rejects having both.
     */
    public Activity activity;
    public Fragment fragment;
    public Linkify.TransformFilter transformFilter;
    public URLSpanNoUnderline.UrlSpanClickListener urlSpanClickListener;
    public CollectAdapter.OnCollectClickListener collectClickListener;
    public CollectAdapter.OnLikeClickListener likeClickListener;
    public CollectAdapter.OnLikeCountChangeListener likeCountChangeListener;
    public CollectAdapter.OnUserClickListener userClickListener;
    public CollectAdapter.OnRootUserClickListener rootUserClickListener;
    public CollectAdapter.OnDeletedListener deletedListener;
    /**
     * Flags default to false, so each feature stays off unless its setter is called with true.
     */
    public boolean showUserAvatar;
    public boolean showLikeButton;
    public boolean showOwnerActions;
    public boolean showMoreMenu;
    public boolean showTimestamp;
    public boolean showTags;
    public boolean showShareButton;
    public boolean showImages;
    public boolean showLinks;
    public boolean showEditButton;
    /**
     * Passed through unchanged, and null if setRange is never called.
     */
    public Pair<Integer, Integer> range;

    public CollectAdapterBuilder setActivity(Activity activity) {
        this.activity = activity;
        return this;
    }

    public CollectAdapterBuilder setFragment(Fragment fragment) {
        this.fragment = fragment;
        return this;
    }

    public CollectAdapterBuilder setTransformFilter(Linkify.TransformFilter transformFilter) {
        this.transformFilter = transformFilter;
        return this;
    }

    public CollectAdapterBuilder setUrlSpanClickListener(URLSpanNoUnderline.UrlSpanClickListener urlSpanClickListener) {
        this.urlSpanClickListener = urlSpanClickListener;
        return this;
    }

    public CollectAdapterBuilder setCollectClickListener(CollectAdapter.OnCollectClickListener collectClickListener) {
        this.collectClickListener = collectClickListener;
        return this;
    }

    public CollectAdapterBuilder setLikeClickListener(CollectAdapter.OnLikeClickListener likeClickListener) {
        this.likeClickListener = likeClickListener;
        return this;
    }

    public CollectAdapterBuilder setLikeCountChangeListener(CollectAdapter.OnLikeCountChangeListener likeCountChangeListener) {
        this.likeCountChangeListener = likeCountChangeListener;
        return this;
    }

    public CollectAdapterBuilder setUserClickListener(CollectAdapter.OnUserClickListener userClickListener) {
        this.userClickListener = userClickListener;
        return this;
    }

    public CollectAdapterBuilder setRootUserClickListener(CollectAdapter.OnRootUserClickListener rootUserClickListener) {
        this.rootUserClickListener = rootUserClickListener;
        return this;
    }

    public CollectAdapterBuilder setDeletedListener(CollectAdapter.OnDeletedListener deletedListener) {
        this.deletedListener = deletedListener;
        return this;
    }

    public CollectAdapterBuilder setShowUserAvatar(boolean showUserAvatar) {
        this.showUserAvatar = showUserAvatar;
        return this;
    }

    public CollectAdapterBuilder setShowOwnerActions(boolean showOwnerActions) {
        this.showOwnerActions = showOwnerActions;
        return this;
    }

    public CollectAdapterBuilder setShowMoreMenu(boolean showMoreMenu) {
        this.showMoreMenu = showMoreMenu;
        return this;
    }

    public CollectAdapterBuilder setShowLikeButton(boolean showLikeButton) {
        this.showLikeButton = showLikeButton;
        return this;
    }

    public CollectAdapterBuilder setShowTags(boolean showTags) {
        this.showTags = showTags;
        return this;
    }

    public CollectAdapterBuilder setShowTimestamp(boolean showTimestamp) {
        this.showTimestamp = showTimestamp;
        return this;
    }

    public CollectAdapterBuilder setShowImages(boolean showImages) {
        this.showImages = showImages;
        return this;
    }

    public CollectAdapterBuilder setShowShareButton(boolean showShareButton) {
        this.showShareButton = showShareButton;
        return this;
    }

    public CollectAdapterBuilder setShowLinks(boolean showLinks) {
        this.showLinks = showLinks;
        return this;
    }

    public CollectAdapterBuilder setRange(Pair<Integer, Integer> range) {
        this.range = range;
        return this;
    }

    /**
     * Argument order follows the constructor, not the field order here: range comes fifth, right
     * after urlSpanClickListener, showLinks precedes showImages, and showEditButton precedes
     * showShareButton. Adding or reordering constructor parameters means matching this call by
     * position, because adjacent booleans would be swapped without any compile error.
     */
    public CollectAdapter build() {
        return new CollectAdapter(activity, fragment, transformFilter, urlSpanClickListener, range, collectClickListener, likeClickListener, likeCountChangeListener, userClickListener, rootUserClickListener, deletedListener, showUserAvatar, showLikeButton, showOwnerActions, showMoreMenu, showTimestamp, showTags, showLinks, showImages, showEditButton, showShareButton);
    }

    /**
     * Returns a new builder each time, so settings never carry over between adapters built from
     * separate builder() calls.
     */
    public static CollectAdapterBuilder builder() {
        return new CollectAdapterBuilder();
    }
}
