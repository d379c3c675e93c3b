package com.valvilio.room.common.coordinates;

import com.squareup.picasso.Picasso;

/**
 * Sets the Picasso instance on a CoordinateView that has already been constructed.
 */
public final class CoordinateView_MembersInjector {

    public static void injectPicasso(CoordinateView instance, Picasso picasso) {
        instance.picasso = picasso;
    }
}
