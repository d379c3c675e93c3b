/*
 * Assigns the collect, coordinate, follow, like and user API clients to a MyRoomRepositoryImpl's
 * fields, one static method per field.
 */
package com.valvilio.room.myroom;

import com.valvilio.room.services.api.CollectApi;
import com.valvilio.room.services.api.CoordinateApi;
import com.valvilio.room.services.api.FollowApi;
import com.valvilio.room.services.api.LikeApi;
import com.valvilio.room.services.api.UserApi;

public final class MyRoomRepositoryImpl_MembersInjector {
  /**
   * No method depends on another, so order doesn't matter, and a client never injected stays null.
   */
  public static void injectCollectApi(MyRoomRepositoryImpl instance,
      CollectApi collectApi) {
    instance.collectApi = collectApi;
  }

  public static void injectCoordinateApi(MyRoomRepositoryImpl instance,
      CoordinateApi coordinateApi) {
    instance.coordinateApi = coordinateApi;
  }

  public static void injectFollowApi(MyRoomRepositoryImpl instance,
      FollowApi followApi) {
    instance.followApi = followApi;
  }

  public static void injectLikeApi(MyRoomRepositoryImpl instance, LikeApi likeApi) {
    instance.likeApi = likeApi;
  }

  public static void injectUserApi(MyRoomRepositoryImpl instance, UserApi userApi) {
    instance.userApi = userApi;
  }
}
