package com.valvilio.room.myroom;

import com.valvilio.room.common.mvp.core.AndroidResource;

/**
 * Assigns the resource helper to the activity field, overwriting any earlier value.
 */
public final class MyRoomActivity_MembersInjector {
  public static void injectResource(MyRoomActivity instance, AndroidResource resource) {
    instance.androidResource = resource;
  }
}
