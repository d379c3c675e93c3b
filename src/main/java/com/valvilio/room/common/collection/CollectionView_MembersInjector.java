package com.valvilio.room.common.collection;

import android.util.DisplayMetrics;

import com.squareup.picasso.Picasso;

/**
 * Assigns DisplayMetrics and Picasso into an existing CollectionView, and a second call replaces
 * the earlier value.
 */
public final class CollectionView_MembersInjector {

    public static void injectDisplayMetrics(CollectionView instance, DisplayMetrics displayMetrics) {
        instance.displayMetrics = displayMetrics;
    }

    public static void injectPicasso(CollectionView instance, Picasso picasso) {
        instance.picasso = picasso;
    }
}
