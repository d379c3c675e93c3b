/*
 * Assigns the EventBus and AndroidResource to a CollectFeedView's fields. Each method sets one
 * field, so order doesn't matter.
 */
package com.valvilio.room.myfeed.item_feed;

public final class CollectFeedView_MembersInjector {
  public static void injectEventBus(CollectFeedView instance, org.greenrobot.eventbus.EventBus eventBus) {
    instance.eventBus = eventBus;
  }

  public static void injectAndroidResource(CollectFeedView instance, com.valvilio.room.common.mvp.core.AndroidResource androidResource) {
    instance.androidResource = androidResource;
  }
}
