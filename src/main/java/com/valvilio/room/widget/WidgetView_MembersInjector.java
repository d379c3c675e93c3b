/*
 * Static setter assigning the Picasso image loader into WidgetView's field.
 */
package com.valvilio.room.widget;

import com.squareup.picasso.Picasso;

public final class WidgetView_MembersInjector {
    public static void injectPicasso(WidgetView instance, Picasso picasso) {
        instance.picasso = picasso;
    }
}
