/*
 * Stores the given AndroidResource in a ServerErrorHandler's androidResource field;
 * ServerErrorHandler_Factory.get calls this right after construction.
 */
package com.valvilio.room.collect.create;

public final class ServerErrorHandler_MembersInjector {
  public static void injectAndroidResource(ServerErrorHandler instance, com.valvilio.room.common.mvp.core.AndroidResource androidResource) {
    instance.androidResource = androidResource;
  }
}
