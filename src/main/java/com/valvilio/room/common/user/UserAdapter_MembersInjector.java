/*
 * Static helpers that each copy one dependency into the matching field of a given UserAdapter. No
 * argument is checked, so a null value is stored as given. Each method writes only its own field,
 * so they can run in any order, and calling one twice keeps the last value.
 */
package com.valvilio.room.common.user;

public final class UserAdapter_MembersInjector {
  public static void injectImageLoader(UserAdapter instance, unnamed.ImageLoader3 imageLoader) {
    instance.imageLoader = imageLoader;
  }

  public static void injectPaginator(UserAdapter instance, unnamed.FollowApi paginator) {
    instance.paginator = paginator;
  }

  public static void injectErrorHandler(UserAdapter instance, unnamed.BlockApi errorHandler) {
    instance.errorHandler = errorHandler;
  }

  public static void injectStateStream(UserAdapter instance, io.reactivex.Observable<unnamed.AppUser> stateStream) {
    instance.stateStream = stateStream;
  }

  public static void injectTracker(UserAdapter instance, unnamed.RoomRatTracker tracker) {
    instance.tracker = tracker;
  }

  public static void injectSessionProvider(UserAdapter instance, unnamed.RewardManager sessionProvider) {
    instance.sessionProvider = sessionProvider;
  }

  public static void injectResources(UserAdapter instance, android.content.res.Resources resources) {
    instance.resources = resources;
  }

  /**
   * Only the reference is assigned, so the caller and the adapter share one set, and changes
   * through either are seen by both.
   */
  public static void injectSelectedUsers(UserAdapter instance, java.util.Set<retrofit2.Call> selectedUsers) {
    instance.selectedUsers = selectedUsers;
  }
}
