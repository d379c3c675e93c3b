/*
 * Hands CommentListActivity its image loader and event bus by writing each one straight into a
 * package-visible field of the given instance.
 */
package com.valvilio.room.collection.detail.comment;

public final class CommentListActivity_MembersInjector {
  public static void injectImageLoader(CommentListActivity instance, unnamed.ImageLoader3 imageLoader) {
    instance.imageLoader = imageLoader;
  }

  public static void injectEventBus(CommentListActivity instance, org.greenrobot.eventbus.EventBus eventBus) {
    instance.eventBus = eventBus;
  }
}
