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
     * Each entry is sized by its bitmap's byte count, so this limit is 4 MiB of bitmap data.
     */
    private val cache = object : LruCache<String, Bitmap>(4 * 1024 * 1024) {
        override fun sizeOf(key: String, value: Bitmap): Int = value.byteCount
    }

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
