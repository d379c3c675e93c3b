package unnamed;

import android.content.res.Resources;

/**
 * Static setters for the fields UserViewHolder has injected. Each call overwrites any earlier value, null
 * included.
 */
public final class UserViewHolder_MembersInjector {
  public static void injectImageLoader(UserViewHolder instance, ImageLoader3 imageLoader) {
    instance.imageLoader = imageLoader;
  }

  public static void injectUserActionHelper(UserViewHolder instance, RoomRatTracker userActionHelper) {
    instance.userActionHelper = userActionHelper;
  }

  public static void injectResources(UserViewHolder instance, Resources resources) {
    instance.resources = resources;
  }
}
