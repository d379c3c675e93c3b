package com.valvilio.room.collect.create;

import com.valvilio.room.common.mvp.core.AndroidResource;

/**
 * Writes the resource field directly.
 */
public final class ServerErrorHandler_MembersInjector {
  public static void injectResource(ServerErrorHandler instance, AndroidResource resource) {
    instance.resource = resource;
  }
}
