/*
 * Key-value operations with expiry shared by SyncCache and AsyncCache; ttlMillis is a time to live
 * in milliseconds.
 */
package com.valvilio.room.services.data.cache;

public interface Cache<T> {
  long getRemainingTtl(String key);
  void put(String key, T value, long ttlMillis);
  void putDefault(String key, T value);
  boolean contains(String key);
  void remove(String key);
}
