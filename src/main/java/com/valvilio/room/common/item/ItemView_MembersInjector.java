package com.valvilio.room.common.item;

import android.content.res.Resources;

import com.squareup.picasso.Picasso;

/**
 * Writes dependencies straight into ItemView fields, so those fields cannot be private.
 */
public final class ItemView_MembersInjector {
    public static void injectPicasso(ItemView instance, Picasso picasso) {
        instance.picasso = picasso;
    }

    public static void injectResources(ItemView instance, Resources resources) {
        instance.resources = resources;
    }
}
