/*
 * Sets four dependencies on an already built CollectView, one static method per field, each a
 * plain assignment. Since none of the methods reads another field, the order in which they are
 * called does not matter.
 */
package com.valvilio.room.common.collect;

public final class CollectView_MembersInjector {
  public static void injectResources(CollectView instance, android.content.res.Resources resources) {
    instance.resources = resources;
  }

  public static void injectDisplayMetrics(CollectView instance, android.util.DisplayMetrics displayMetrics) {
    instance.displayMetrics = displayMetrics;
  }

  public static void injectImageLoader(CollectView instance, unnamed.ImageLoader3 imageLoader) {
    instance.imageLoader = imageLoader;
  }

  public static void injectRoomRatTracker(CollectView instance, unnamed.RoomRatTracker roomRatTracker) {
    instance.roomRatTracker = roomRatTracker;
  }
}
