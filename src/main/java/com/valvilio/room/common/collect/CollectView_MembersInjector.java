package com.valvilio.room.common.collect;

import android.content.res.Resources;
import android.util.DisplayMetrics;

import com.valvilio.room.services.analytics.rat.RoomRatTracker;
import com.squareup.picasso.Picasso;

/**
 * Assigns dependencies after the CollectView exists, so its constructor cannot rely on any of
 * these fields. Each call overwrites the earlier value.
 */
public final class CollectView_MembersInjector {

    public static void injectResources(CollectView instance, Resources resources) {
        instance.resources = resources;
    }

    public static void injectDisplayMetrics(CollectView instance, DisplayMetrics displayMetrics) {
        instance.displayMetrics = displayMetrics;
    }

    public static void injectRatTracker(CollectView instance, RoomRatTracker roomRatTracker) {
        instance.ratTracker = roomRatTracker;
    }

    public static void injectPicasso(CollectView instance, Picasso picasso) {
        instance.picasso = picasso;
    }
}
