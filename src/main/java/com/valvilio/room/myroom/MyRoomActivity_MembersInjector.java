/*
 * Assigns the AndroidResource dependency to a MyRoomActivity's field, replacing any earlier value.
 */
package com.valvilio.room.myroom;

public final class MyRoomActivity_MembersInjector {
  public static void injectAndroidResource(MyRoomActivity instance, com.valvilio.room.common.mvp.core.AndroidResource androidResource) {
    instance.androidResource = androidResource;
  }
}
