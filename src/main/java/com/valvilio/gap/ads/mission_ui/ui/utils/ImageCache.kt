package com.valvilio.gap.ads.mission_ui.ui.utils

import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable

import androidx.collection.LruCache

/**
 * Cache Drawable resources for the duration of the application.
 */
class ImageCache {
    /**
     * No sizeOf override, so each entry counts as 1 and this limit is 4,194,304 bitmaps, not
     * bytes.
     */
    private val cache = LruCache<String, Bitmap>(4 * 1024 * 1024)

    fun getImage(resources: Resources, key: String): Drawable? {
        return if (cache.get(key) == null) {
            null
        } else {
            BitmapDrawable(resources, cache.get(key))
        }
    }

    fun setImage(key: String, value: Drawable) {
        // The value must be a BitmapDrawable; any other Drawable makes this cast throw
        // ClassCastException.
        cache.put(key, (value as BitmapDrawable).bitmap)
    }
}
