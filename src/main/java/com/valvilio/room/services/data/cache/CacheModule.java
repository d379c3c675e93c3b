/*
 * Builds the caches: a PaperCache over Paper's default book after initialising Paper with the
 * context, and an AsyncObjectCache wrapping a sync cache on the default EventBus.
 */
package com.valvilio.room.services.data.cache;

import android.content.Context;

import io.paperdb.Paper;

import org.greenrobot.eventbus.EventBus;

public class CacheModule {

  static SyncCache<Object> provideSyncCache(Context context) {
    Paper.init(context);
    return new PaperCache(Paper.book());
  }

  static AsyncCache<Object> provideAsyncCache(SyncCache<Object> syncCache) {
    return new AsyncObjectCache(syncCache, EventBus.getDefault());
  }
}
