package com.valvilio.room.widget.list.item;

import com.squareup.picasso.Picasso;

/**
 * Writes the Picasso instance directly into the view's package-visible picasso field.
 */
public final class WidgetListItemView_MembersInjector {
    public static void injectPicasso(WidgetListItemView instance, Picasso picasso) {
        instance.picasso = picasso;
    }
}
