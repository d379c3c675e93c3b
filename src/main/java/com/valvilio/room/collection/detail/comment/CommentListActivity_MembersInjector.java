package com.valvilio.room.collection.detail.comment;

import com.squareup.picasso.Picasso;

import org.greenrobot.eventbus.EventBus;

/**
 * Writes straight to fields, so picasso and eventBus on CommentListActivity must not be private.
 */
public final class CommentListActivity_MembersInjector {
  public static void injectPicasso(CommentListActivity instance, Picasso picasso) {
    instance.picasso = picasso;
  }

  public static void injectEventBus(CommentListActivity instance, EventBus eventBus) {
    instance.eventBus = eventBus;
  }
}
