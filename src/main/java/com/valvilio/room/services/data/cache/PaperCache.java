/*
 * Stores each value in a Paper book wrapped in a CacheEntry that carries an absolute expiry time,
 * and checks that time on every read. get returns null for missing, expired or unreadable entries
 * and deletes the expired ones, which contains and clearExpired rely on. getRemainingTtl only
 * reports the time left and deletes nothing.
 */
package com.valvilio.room.services.data.cache;

import io.paperdb.Book;

public class PaperCache implements SyncCache<Object> {
  private final Book book;

  public PaperCache(Book book) {
    this.book = book;
  }

  @Override public final long getRemainingTtl(String key) {
    long ttl = -1;
    try {
      CacheEntry entry = this.book.read(key);
      if (entry == null) {
        return ttl;
      } else {
        // expiresAt is absolute epoch milliseconds: an entry stored 10000 ms ahead and read 4000
        // ms later gives 6000; zero or less becomes -1, the same signal as a missing key.
        ttl = entry.expiresAt - System.currentTimeMillis();
        return ttl > 0 ? ttl : -1;
      }
    } catch (Exception e) {
      return -1;
    }
  }

  @Override public final void put(String key, Object value, long ttlMillis) {
    try {
      // Expiry is fixed at write time as now plus ttlMillis.
      this.book.write(key,
          new PaperCache.CacheEntry<>(System.currentTimeMillis() + ttlMillis, value));
    } catch (Exception e) {
    }
  }

  @Override public final void putDefault(String key, Object value) {
    this.put(key, value, 24 * 3600000L); // 1 day
  }

  @Override public final boolean contains(String key) {
    return this.get(key) != null;
  }

  @Override public final void remove(String key) {
    this.book.delete(key);
  }

  @Override public final <T> T get(String key) {
    T result = null;
    try {
      CacheEntry<T> entry = this.book.read(key);
      if (entry != null) {
        // Strict comparison: at exactly expiresAt the entry already counts as expired and is
        // deleted.
        if (System.currentTimeMillis() < entry.expiresAt) {
          result = entry.value;
        } else {
          // Evict the cache entry if the expiration has passed
          this.book.delete(key);
        }
      }
    } catch (Exception ignored) {
    }
    return result;
  }

  @Override public final void clearExpired() {
    // get evicts an entry whose expiry has passed, so reading each key once clears them all.
    for (String key : this.book.getAllKeys()) {
      this.get(key);
    }
  }

  class CacheEntry<T> {
    final long expiresAt;
    final T value;

    public CacheEntry(long expiresAt, T value) {
      this.expiresAt = expiresAt;
      this.value = value;
    }
  }
}
