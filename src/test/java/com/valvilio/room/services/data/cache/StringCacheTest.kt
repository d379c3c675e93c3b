package com.valvilio.room.services.data.cache

import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The disk string cache: a value lives until its time to live runs out, then it is evicted. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class StringCacheTest {

    @Test
    fun keepsValueUntilItExpires() {
        val cache = StringCache.getInstance(ApplicationProvider.getApplicationContext())!!
        val key = CacheKey.create(12L, "collect_feeds", "interest")
        assertEquals("12_collect_feeds_interest", key)

        cache.put(key, "[1,2]", 60_000)
        assertEquals("[1,2]", cache.get(key))
        assertTrue(cache.getRemainingTtl(key) in 1..60_000)
        assertTrue(key in cache.cacheKeys)

        cache.put(key, "[3]", -1)
        assertNull(cache.get(key))
        assertFalse(cache.contains(key))
        assertFalse(key in cache.cacheKeys)
    }
}
