/*
 * Makes a SyncCache asynchronous by sending requests over an EventBus. get, put and update post
 * request events that this same object handles on a background thread. A get's value comes back as
 * a GetResult, handled on the main thread, where the consumer saved under that key is called and
 * then dropped. contains, remove and getRemainingTtl skip the bus and call the sync cache directly
 * on the caller's thread. The constructor registers the instance on the bus, which is what lets
 * any request be served.
 */
package com.valvilio.room.services.data.cache;

import com.annimon.stream.function.Consumer;
import com.valvilio.room.utils.DebugClock;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import timber.log.Timber;

public class AsyncObjectCache implements AsyncCache<Object> {

  private final SyncCache<Object> syncCache;
  private final EventBus eventBus;
  /**
   * Pending get callbacks by key, filled by get and emptied when the GetResult for that key
   * arrives; there is one slot per key, so a later get for the same key replaces the earlier
   * consumer.
   */
  private final HashMap<String, Consumer> consumers;

  public AsyncObjectCache(SyncCache<Object> syncCache, EventBus eventBus) {
    this.syncCache = syncCache;
    this.eventBus = eventBus;
    this.eventBus.register(this);
    this.consumers = new HashMap<>();
  }

  @Override public final long getRemainingTtl(String key) {
    return this.syncCache.getRemainingTtl(key);
  }

  @Override public final <R> void get(String key, Consumer<R> consumer) {
    DebugClock.getInstance().recordLap("Cache#get");
    this.consumers.put(key, consumer);
    this.eventBus.post(new GetRequest(key));
  }

  @Override public final void update(String key, Object value) {
    this.eventBus.post(new UpdateRequest<>(key, value));
  }

  @Override public final void put(String key, Object value, long ttlMillis) {
    this.eventBus.post(new PutRequest<>(key, value, ttlMillis));
  }

  @Override public final void putDefault(String key, Object value) {
    this.put(key, value, 24 * 3600000L); // 1 day
  }

  @Override public final boolean contains(String key) {
    return this.syncCache.contains(key);
  }

  @Override public final void remove(String key) {
    this.syncCache.remove(key);
  }

  /**
   * With ThreadMode.BACKGROUND, EventBus runs this on its background thread when the event was
   * posted from the main thread, or on the posting thread otherwise, so main-thread callers never
   * wait on the sync read.
   */
  @Subscribe(threadMode = ThreadMode.BACKGROUND)
  public void onMessage(GetRequest event) {
    Timber.d("Received get request on background thread for key %s", event.key);
    DebugClock.getInstance().recordLap("Cache#onMessage-GetRequest - start");
    Object value = this.syncCache.get(event.key);
    // The value may be null, as PaperCache returns for a missing or expired key; it is still
    // posted so the waiting consumer runs.
    this.eventBus.post(new GetResult<>(event.key, value));
    DebugClock.getInstance().recordLap("Cache#onMessage-GetRequest end");
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onMessage(GetResult event) {
    Timber.d("Received get result on main thread for key %s", event.key);
    DebugClock.getInstance().recordLap("Cache#onMessage-GetResult - start");
    // Only the consumer stored for this key is called, and the slot is cleared afterwards whether
    // or not one was found.
    Consumer consumer = this.consumers.get(event.key);
    if (consumer != null) {
      consumer.accept(event.value);
    }
    this.consumers.remove(event.key);
    DebugClock.getInstance().recordLap("Cache#onMessage-GetResult - end");
  }

  @Subscribe(threadMode = ThreadMode.BACKGROUND)
  public void onMessage(PutRequest event) {
    Timber.d("Received put request on background thread for key %s", event.key);
    this.syncCache.put(event.key, event.value, event.ttlMillis);
  }

  @Subscribe(threadMode = ThreadMode.BACKGROUND)
  public void onMessage(UpdateRequest event) {
    Timber.d("Received update request on background thread for key %s", event.key);
    // Reusing the remaining TTL keeps the original expiry: an entry with 300000 ms left is
    // rewritten with ttl 300000, so it still expires about when it would have.
    long ttl = this.syncCache.getRemainingTtl(event.key);
    // A negative TTL means the key is absent or expired, so update never creates a new entry.
    if (ttl < 0) {
      return;
    }
    this.syncCache.put(event.key, event.value, ttl);
  }

  class GetRequest {
    final String key;

    public GetRequest(String key) {
      this.key = key;
    }
  }

  class GetResult<T> {
    final String key;
    final T value;

    public GetResult(String key, T value) {
      this.key = key;
      this.value = value;
    }
  }

  class PutRequest<T> {
    final String key;
    final T value;
    final long ttlMillis;

    public PutRequest(String key, T value, long ttlMillis) {
      this.key = key;
      this.value = value;
      this.ttlMillis = ttlMillis;
    }
  }

  class UpdateRequest<T> {
    final String key;
    final T value;

    public UpdateRequest(String key, T value) {
      this.key = key;
      this.value = value;
    }
  }
}
