package com.valvilio.room.home.following_feed.collect_feed.widget;

import android.content.res.Resources;
import unnamed.ImageLoader3;
import unnamed.RoomRatTracker;

/**
 * Static setters for the fields WidgetViewHolder has injected. Each call overwrites any earlier value, null
 * included.
 */
public final class WidgetViewHolder_MembersInjector {
  public static void injectImageLoader(WidgetViewHolder instance, ImageLoader3 imageLoader) {
    instance.imageLoader = imageLoader;
  }

  public static void injectResources(WidgetViewHolder instance, Resources resources) {
    instance.resources = resources;
  }

  public static void injectRoomRatTracker(WidgetViewHolder instance, RoomRatTracker roomRatTracker) {
    instance.roomRatTracker = roomRatTracker;
  }
}
