package com.valvilio.room.myfeed.item_feed;

import com.valvilio.room.common.mvp.core.AndroidResource;

import org.greenrobot.eventbus.EventBus;

/**
 * Writes the resource helper and event bus straight into view fields, replacing any earlier
 * values.
 */
public final class CollectFeedView_MembersInjector {
  public static void injectResource(CollectFeedView instance, AndroidResource resource) {
    instance.androidResource = resource;
  }

  public static void injectEventBus(CollectFeedView instance, EventBus eventBus) {
    instance.eventBus = eventBus;
  }
}
