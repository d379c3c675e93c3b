/*
 * Staged builder for ImagePagerAdapter. newBuilder returns the Context stage, withContext leads to
 * the Picasso stage, and withPicasso leads to Optionals, where urls, listener and build become
 * available. For example: newBuilder().withContext(ctx).withPicasso(p).withUrls(urls).build().
 * Every stage is this same object.
 */
package com.valvilio.room.collect.detail;

import android.content.Context;
import android.view.View;

import com.valvilio.room.common.mvp.core.Action3;
import com.squareup.picasso.Picasso;

import java.util.List;

public class ImagePagerAdapterBuilder
        implements ImagePagerAdapterBuilders.Picasso, ImagePagerAdapterBuilders.Optionals,
        ImagePagerAdapterBuilders.Context {
    private Picasso picasso;
    private Context context;
    private List<String> urls;
    private Action3<Integer, View, Boolean> listener;

    /**
     * Private, so instances come only from newBuilder.
     */
    private ImagePagerAdapterBuilder() { }

    @Override
    public final ImagePagerAdapterBuilders.Optionals withPicasso(com.squareup.picasso.Picasso picasso) {
        this.picasso = picasso;
        return this;
    }

    public static ImagePagerAdapterBuilders.Context newBuilder() {
        return new ImagePagerAdapterBuilder();
    }

    @Override
    public final ImagePagerAdapterBuilders.Optionals withUrls(List<String> urls) {
        this.urls = urls;
        return this;
    }

    @Override
    public final ImagePagerAdapter build() {
        // Omitted urls give an adapter with zero pages, and an omitted listener skips load
        // callbacks.
        return new ImagePagerAdapter(context, picasso, urls, listener);
    }

    @Override
    public final ImagePagerAdapterBuilders.Picasso withContext(Context context) {
        this.context = context;
        return this;
    }

    @Override
    public final ImagePagerAdapterBuilders.Optionals withListener(Action3<Integer, View, Boolean> listener) {
        this.listener = listener;
        return this;
    }
}
