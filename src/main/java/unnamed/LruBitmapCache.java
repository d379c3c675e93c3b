/*
 * Keeps bitmaps in an Android LruCache keyed by string. Each entry is weighed by the size r.j
 * reports when the bitmap is inserted, so maxSize and size() are in those units and not entry
 * counts. The context constructor takes its limit from r.b(context).
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.LruCache;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class LruBitmapCache implements BitmapCache2 {
  public final LruCache<String, CachedBitmap> cache;

  /** Instantiate {@link BitmapCache2} with a default size derived from the context. */
  public LruBitmapCache(@NonNull Context context) {
    this(com.squareup.picasso.r.b(context));
  }

  /** Instantiate {@link BitmapCache2} with the passed size as the maximum. */
  public LruBitmapCache(int size) {
    cache = new LruCache<String, CachedBitmap>(size) {
      @Override public int sizeOf(String key, CachedBitmap value) {
        return value.size;
      }
    };
  }

  @Override public int getMaxSize() {
    return cache.maxSize();
  }

  @Override public void put(@NonNull String key, @NonNull Bitmap bitmap) {
    if (key == null || bitmap == null) {
      throw new NullPointerException("key == null || bitmap == null");
    }
    int sizeInBytes = com.squareup.picasso.r.j(bitmap);
    // A bitmap larger than the whole cache is not stored, and any earlier entry under the same key
    // is dropped, so get cannot return an outdated bitmap.
    if (sizeInBytes > getMaxSize()) {
      cache.remove(key);
    } else {
      cache.put(key, new CachedBitmap(bitmap, sizeInBytes));
    }
  }

  @Override @Nullable public Bitmap get(@NonNull String key) {
    CachedBitmap cached = cache.get(key);
    return cached != null ? cached.bitmap : null;
  }

  @Override public int size() {
    return cache.size();
  }

  /**
   * Stores the weight with the bitmap so sizeOf can return it without computing it again.
   */
  public static final class CachedBitmap {
    public final Bitmap bitmap;
    public final int size;

    public CachedBitmap(Bitmap bitmap, int size) {
      this.bitmap = bitmap;
      this.size = size;
    }
  }
}
