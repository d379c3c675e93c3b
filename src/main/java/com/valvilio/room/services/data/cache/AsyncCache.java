/*
 * Adds to Cache a read that passes its value to a Consumer instead of returning it, plus an update
 * operation.
 */
package com.valvilio.room.services.data.cache;

import com.annimon.stream.function.Consumer;

public interface AsyncCache<T> extends Cache<T> {
  <R extends T> void get(String key, Consumer<R> consumer);

  void update(String key, T value);
}
