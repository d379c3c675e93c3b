/*
 * Deprecated file cache for string values on an OkHttp DiskLruCache under the app cache directory,
 * reached through a lazily created singleton. Each entry holds two values: index 0 is the expiry
 * as decimal epoch milliseconds and index 1 is the string. Reads treat a passed expiry as a miss
 * and evict the entry. The set of stored keys is kept in memory and rewritten as JSON under the
 * key cache_keys, which is what lets clearExpired visit every entry.
 */
package com.valvilio.room.services.data.cache;

import android.content.Context;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.valvilio.room.utils.DebugClock;
import com.squareup.okhttp.internal.DiskLruCache;
import com.squareup.okhttp.internal.io.FileSystem;

import java.io.File;
import java.io.IOException;
import java.util.HashSet;
import java.util.Set;

import okio.BufferedSink;
import okio.BufferedSource;
import okio.Okio;
import timber.log.Timber;

@Deprecated public class StringCache implements SyncCache {
  private static final long ONE_DAY = 24 * 3600 * 1000; // In milliseconds

  public static int maxKeys = 35;
  /**
   * Must stay in step with the disk entries, since clearExpired walks this set rather than the
   * disk cache.
   */
  public Set<String> cacheKeys;
  public DiskLruCache diskCache;
  public final File directory;
  private final ObjectMapper mapper;
  private static StringCache instance;

  private StringCache(File directory, ObjectMapper mapper) throws IOException {
    this.directory = directory;
    this.diskCache = openDiskCache(directory);
    this.mapper = mapper;
    this.cacheKeys = loadCacheKeys();
  }

  /**
   * On failure it logs and returns null and leaves instance unset, so a later call tries again;
   * callers must handle null.
   */
  public static StringCache getInstance(Context context) {
    if (instance == null) {
      try {
        instance = new StringCache(new File(context.getCacheDir(), "string_cache"), new ObjectMapper());
      } catch (IOException e) {
        Timber.e(e, "error creating cache");
        return null;
      }
    }
    return instance;
  }

  /**
   * Two values an entry (expiry, data); the size bound only guards the disk, as maxKeys small
   * strings stay far below it.
   */
  private static final long MAX_DISK_BYTES = 10L * 1024 * 1024;

  public static DiskLruCache openDiskCache(File directory) throws IOException {
    // App version 1 and two values per entry. DiskLruCache accepts only keys of lowercase letters,
    // digits, '_' or '-', at most 120 characters, and throws IllegalArgumentException otherwise,
    // so callers' keys must fit that.
    return DiskLruCache.create(FileSystem.SYSTEM, directory, 1, 2, MAX_DISK_BYTES);
  }

  private static String readValue(DiskLruCache.Snapshot snapshot, int index) throws IOException {
    try (BufferedSource source = Okio.buffer(snapshot.getSource(index))) {
      return source.readUtf8();
    }
  }

  private static void writeValue(DiskLruCache.Editor editor, int index, String value) throws IOException {
    try (BufferedSink sink = Okio.buffer(editor.newSink(index))) {
      sink.writeUtf8(value);
    }
  }

  private Set<String> loadCacheKeys() {
    Set<String> keys = new HashSet<>();
    try {
      // The key list lives in the same disk cache under cache_keys, as a JSON array in value 0.
      DiskLruCache.Snapshot snapshot = this.diskCache.get("cache_keys");
      if (snapshot != null) {
        try {
          // Jackson parse errors are IOExceptions too, so bad JSON, like a missing entry, leaves
          // an empty set.
          keys = this.mapper.readValue(readValue(snapshot, 0),
              this.mapper.getTypeFactory().constructCollectionType(Set.class, String.class));
        } finally {
          snapshot.close();
        }
      }
    } catch (IOException e) {
      Timber.e(e, "error loading cache keys");
    }
    return keys;
  }

  private void storeEntry(String key, String data, long ttlMillis) {
    Timber.d("storing data in cache\nkey = %s\nvalue= %s\nttl= %d", key, data, ttlMillis);
    try {
      this.cacheKeys.add(key);
      DiskLruCache.Editor editor = this.diskCache.edit(key);
      try {
        // Stored as an absolute time: with ttlMillis 60000 written when the clock reads 1000,
        // value 0 is "61000".
        writeValue(editor, 0, Long.toString(System.currentTimeMillis() + ttlMillis));
        writeValue(editor, 1, data);
      } catch (IOException e) {
        // Aborting leaves no half-written entry; the rethrow skips commit and the key-list save,
        // and the outer catch logs it.
        editor.abort();
        throw e;
      }
      editor.commit();
      this.saveCacheKeys(this.cacheKeys);
    } catch (IOException e) {
      Timber.e(e, "error editing cache data for key %s", key);
    }
  }

  private void saveCacheKeys(Set<String> cacheKeys) {
    try {
      DiskLruCache.Editor editor = this.diskCache.edit("cache_keys");
      try {
        writeValue(editor, 0, this.mapper.writeValueAsString(cacheKeys));
        // DiskLruCache refuses to commit a newly created entry unless every value index was
        // written, so the unused second value gets an empty string.
        writeValue(editor, 1, "");
      } catch (IOException e) {
        editor.abort();
        throw e;
      }
      editor.commit();
    } catch (IOException e) {
      Timber.e(e, "error saving cache keys");
    }
  }

  private String readData(String key) {
    DebugClock.getInstance().recordLap("StringCache disk read start");
    CacheEntry entry = this.readEntry(key);
    DebugClock.getInstance().recordLap("StringCache disk read end");
    return entry != null ? entry.value : null;
  }

  private CacheEntry readEntry(String key) {
    try {
      DiskLruCache.Snapshot snapshot = this.diskCache.get(key);
      if (snapshot == null) {
        Timber.d("no data in cache for key = %s", key);
        return null;
      } else {
        long expiresAt;
        String value;
        try {
          // Both values are read before the snapshot is closed, because their sources belong to
          // it.
          expiresAt = Long.parseLong(readValue(snapshot, 0));
          value = readValue(snapshot, 1);
        } finally {
          snapshot.close();
        }
        // Strict comparison: an entry whose expiry equals the current time is evicted.
        if (System.currentTimeMillis() < expiresAt) {
          Timber.d("reading data from cache\nkey = %s\nvalue= %s", key, value);
          return new CacheEntry(expiresAt, value);
        }

        // Evict the cache entry if the expiration has passed
        this.diskCache.remove(key);
        // Eviction also drops the key from the set and saves the set, so clearExpired and a later
        // load no longer see it.
        this.cacheKeys.remove(key);
        this.saveCacheKeys(this.cacheKeys);
        Timber.d("evicting data from cache\nkey = %s\nvalue= %s", key, value);
      }
    } catch (IOException e) {
      Timber.d("error reading cache data for key %s", key);
    }
    return null;
  }

  @Override public final long getRemainingTtl(String key) {
    long ttl = -1;
    CacheEntry entry = this.readEntry(key);
    if (entry == null) {
      return ttl;
    }
    // readEntry already rejects expired entries, so this is normally positive: with 90000 ms left
    // it returns 90000, and zero or less still maps to -1.
    ttl = entry.expiresAt - System.currentTimeMillis();
    return ttl > 0 ? ttl : -1;
  }

  @Override public final void put(String key, Object value, long ttlMillis) {
    // value must be a String; anything else fails the cast with ClassCastException.
    this.storeEntry(key, (String) value, ttlMillis);
  }

  @Override public final void putDefault(String key, Object value) {
    this.storeEntry(key, (String) value, ONE_DAY);
  }

  @Override public final boolean contains(String key) {
    // This is a full read, so checking an expired key also evicts it.
    return this.readData(key) != null;
  }

  @Override public final void remove(String key) {
    try {
      // If the disk removal throws, the key stays in the set; removing a missing key just rewrites
      // the unchanged set.
      this.diskCache.remove(key);
      this.cacheKeys.remove(key);
      this.saveCacheKeys(this.cacheKeys);
    } catch (IOException e) {
      Timber.e(e, "error removing cache data for key %s", key);
    }
  }

  @Override public final Object get(String key) {
    // Returns the stored String, or null when the key is missing, expired or unreadable.
    return this.readData(key);
  }

  @Override public final void clearExpired() {
    // readData evicts an expired entry; the copy lets it drop keys from cacheKeys meanwhile.
    for (String key : new HashSet<>(this.cacheKeys)) {
      this.readData(key);
    }
  }

  class CacheEntry {
    final long expiresAt;
    final String value;

    public CacheEntry(long expiresAt, String value) {
      this.expiresAt = expiresAt;
      this.value = value;
    }
  }
}
