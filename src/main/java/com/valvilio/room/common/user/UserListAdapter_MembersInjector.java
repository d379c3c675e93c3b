/*
 * Static helpers that each write one dependency into the matching field of a given
 * UserListAdapter, with no checks, so null is stored as given. The methods do not depend on each
 * other, and repeating one overwrites the earlier value.
 */
package com.valvilio.room.common.user;

public final class UserListAdapter_MembersInjector {
  public static void injectFollowApi(UserListAdapter instance, unnamed.FollowApi followApi) {
    instance.followApi = followApi;
  }

  public static void injectImageLoader(UserListAdapter instance, unnamed.ImageLoader3 imageLoader) {
    instance.imageLoader = imageLoader;
  }

  public static void injectBlockApi(UserListAdapter instance, unnamed.BlockApi blockApi) {
    instance.blockApi = blockApi;
  }

  public static void injectResources(UserListAdapter instance, android.content.res.Resources resources) {
    instance.resources = resources;
  }

  public static void injectSession(UserListAdapter instance, unnamed.SessionManager session) {
    instance.session = session;
  }

  public static void injectAnalytics(UserListAdapter instance, unnamed.RoomRatTracker analytics) {
    instance.analytics = analytics;
  }

  public static void injectFollowStore(UserListAdapter instance, unnamed.RewardManager followStore) {
    instance.followStore = followStore;
  }

  /**
   * The set reference itself is stored, so calls added or removed by the caller show up in the
   * adapter too.
   */
  public static void injectPendingCalls(UserListAdapter instance, java.util.Set<retrofit2.Call> pendingCalls) {
    instance.pendingCalls = pendingCalls;
  }
}
