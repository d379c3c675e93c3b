/*
 * Eight static setters each assign one given object directly to the matching UserListActivity
 * field: the user, follow, collect, coordinate and block APIs, the tracker, the push registrar and
 * an async cache. None of them checks for null or reads another field, so the order in which they
 * are called does not change the result.
 */
package com.valvilio.room.common.list;

public final class UserListActivity_MembersInjector {
  public static void injectUserApi(UserListActivity instance, com.valvilio.room.services.api.UserApi userApi) {
    instance.userApi = userApi;
  }

  public static void injectFollowApi(UserListActivity instance, unnamed.FollowApi followApi) {
    instance.followApi = followApi;
  }

  public static void injectCollectApi(UserListActivity instance, com.valvilio.room.services.api.CollectApi collectApi) {
    instance.collectApi = collectApi;
  }

  public static void injectCoordinateApi(UserListActivity instance, unnamed.CoordinateApi2 coordinateApi) {
    instance.coordinateApi = coordinateApi;
  }

  public static void injectRoomRatTracker(UserListActivity instance, unnamed.RoomRatTracker roomRatTracker) {
    instance.roomRatTracker = roomRatTracker;
  }

  public static void injectPushService(UserListActivity instance, unnamed.PushRegistrar pushService) {
    instance.pushService = pushService;
  }

  public static void injectBlockApi(UserListActivity instance, unnamed.BlockApi blockApi) {
    instance.blockApi = blockApi;
  }

  public static void injectCache(UserListActivity instance, com.valvilio.room.services.data.cache.AsyncCache<Object> cache) {
    instance.cache = cache;
  }
}
