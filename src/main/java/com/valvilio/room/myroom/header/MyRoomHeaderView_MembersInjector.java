/*
 * Static setters that copy an auth manager and an image loader into the matching fields of a
 * MyRoomHeaderView, one field per call.
 */
package com.valvilio.room.myroom.header;

public final class MyRoomHeaderView_MembersInjector {
  public static void injectAuthManager(MyRoomHeaderView instance, unnamed.AuthManager authManager) {
    instance.authManager = authManager;
  }

  public static void injectImageLoader(MyRoomHeaderView instance, unnamed.ImageLoader3 imageLoader) {
    instance.imageLoader = imageLoader;
  }
}
