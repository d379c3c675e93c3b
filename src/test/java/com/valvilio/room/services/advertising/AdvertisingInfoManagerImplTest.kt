package com.valvilio.room.services.advertising

import android.app.Application
import android.os.Looper
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import com.valvilio.room.AppTestRunner
import com.valvilio.room.RoomApp
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.TimeUnit

/**
 * The advertising id load as the app starts it: the last saved pair is served at once, and a load
 * that cannot reach Play services falls back to id "0" with tracking limited, saves and broadcasts
 * that, and reports the failure on the main thread.
 */
@RunWith(AppTestRunner::class)
class AdvertisingInfoManagerImplTest {

    @Test
    fun failedLoadFallsBackSavesAndBroadcasts() {
        val context = RuntimeEnvironment.getApplication()
        // The app's own load at start ends first: it saves the same fallback.
        ((context as RoomApp).advertisingInfoManager as AdvertisingInfoManagerImpl).backgroundExecutor.submit {}.get(10, TimeUnit.SECONDS)
        AdvertisingInfoPreferences(context).saveAdvertisingInfo("saved-id", false)

        val manager = AdvertisingInfoManagerImpl(context, AdvertisingInfoPreferences(context))
        assertEquals("saved-id", manager.advertisingId)

        var failure: Exception? = null
        manager.loadAdvertisingInfo({ throw AssertionError("no Play services here") }, { failure = it })
        manager.backgroundExecutor.submit {}.get(10, TimeUnit.SECONDS)
        shadowOf(Looper.getMainLooper()).idle()

        assertNotNull(failure)
        assertEquals("0", manager.advertisingId)
        assertTrue(manager.isLimitAdTrackingEnabled)
        val stored = AdvertisingInfoPreferences(context)
        assertEquals("0", stored.advertisingId)
        assertTrue(stored.isLimitAdTrackingEnabled)
        val broadcast = shadowOf(context).broadcastIntents.last()
        assertEquals("com.valvilio.room.ADVERTISING_ID_UPDATE", broadcast.action)
        assertEquals("0", broadcast.getStringExtra("advertising_id"))
    }
}
