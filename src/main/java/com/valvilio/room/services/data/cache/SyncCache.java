package com.valvilio.room.services.data.cache;

/**
 * Returns the value on the caller's thread. PaperCache and StringCache return null when the key is
 * absent or expired.
 */
public interface SyncCache<T> extends Cache<T> {
  <R extends T> R get(String key);

  /** Evicts every entry whose time has passed; CleanUpWorker runs it once a day. */
  void clearExpired();
}
