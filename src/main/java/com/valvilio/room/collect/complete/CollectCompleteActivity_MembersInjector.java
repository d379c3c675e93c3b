/*
 * Static setters for the three injected fields of a CollectCompleteActivity: display metrics, the
 * Picasso loader, and the EventBus. Each one assigns a single field, and a later call overrides an
 * earlier one.
 */
package com.valvilio.room.collect.complete;

import android.util.DisplayMetrics;

import com.squareup.picasso.Picasso;

import org.greenrobot.eventbus.EventBus;

public final class CollectCompleteActivity_MembersInjector {
  public static void injectDisplayMetrics(CollectCompleteActivity instance,
      DisplayMetrics displayMetrics) {
    instance.displayMetrics = displayMetrics;
  }

  public static void injectPicasso(CollectCompleteActivity instance, Picasso picasso) {
    instance.picasso = picasso;
  }

  public static void injectEventBus(CollectCompleteActivity instance, EventBus eventBus) {
    instance.eventBus = eventBus;
  }
}
