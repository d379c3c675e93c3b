/*
 * Static setters that assign an image loader and Resources straight into ItemView's fields, which
 * therefore must be visible in this package.
 */
package com.valvilio.room.common.item;

import android.content.res.Resources;

import unnamed.ImageLoader3;

public final class ItemView_MembersInjector {
    public static void injectPicasso(ItemView instance, ImageLoader3 picasso) {
        instance.imageLoader = picasso;
    }

    public static void injectResources(ItemView instance, Resources resources) {
        instance.resources = resources;
    }
}
