package unnamed;

import android.content.res.Resources;

/**
 * Static setters for the fields UserViewHolder2 has injected. Each call overwrites any earlier value, null
 * included.
 */
public final class UserViewHolder2_MembersInjector {
  public static void injectStatusHandler(UserViewHolder2 instance, RoomRatTracker statusHandler) {
    instance.statusHandler = statusHandler;
  }

  public static void injectImageLoader(UserViewHolder2 instance, ImageLoader3 imageLoader) {
    instance.imageLoader = imageLoader;
  }

  public static void injectResources(UserViewHolder2 instance, Resources resources) {
    instance.resources = resources;
  }
}
