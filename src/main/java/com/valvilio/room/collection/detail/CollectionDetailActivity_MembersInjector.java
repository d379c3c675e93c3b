/*
 * Static helpers that assign CollectionDetailActivity's resource provider and EventBus fields
 * during member injection; each overwrites its field unconditionally.
 */
package com.valvilio.room.collection.detail;

public final class CollectionDetailActivity_MembersInjector {
  public static void injectAndroidResource(CollectionDetailActivity instance, unnamed.ResourceProvider androidResource) {
    instance.androidResource = androidResource;
  }

  public static void injectEventBus(CollectionDetailActivity instance, org.greenrobot.eventbus.EventBus eventBus) {
    instance.eventBus = eventBus;
  }
}
