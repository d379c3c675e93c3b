package com.valvilio.room.collection.detail;

import com.valvilio.room.common.mvp.core.AndroidResource;

import org.greenrobot.eventbus.EventBus;

/**
 * Assigns fields directly, so resource and eventBus must stay non-private in the activity.
 */
public final class CollectionDetailActivity_MembersInjector {
  public static void injectResource(CollectionDetailActivity instance,
      AndroidResource resource) {
    instance.resource = resource;
  }

  public static void injectEventBus(CollectionDetailActivity instance, EventBus eventBus) {
    instance.eventBus = eventBus;
  }
}
