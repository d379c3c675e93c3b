package com.valvilio.tech.mobile.analytics

import android.app.Activity
import android.app.Application
import androidx.test.core.app.ApplicationProvider
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AnalyticsManagerTest {

    /** Waits for what RatTracker encoded: held while the rp cookie is fetched, then in the event db. */
    private fun encodedEvents(): List<String> {
        val db = SqlEventDatabase(ApplicationProvider.getApplicationContext(), "database_analytics")
        val deadline = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < deadline) {
            val events = synchronized(RatTracker.getInstance().pendingEvents) {
                RatTracker.getInstance().pendingEvents.toList()
            } + db.toCollection()
            if (events.isNotEmpty()) return events
            Thread.sleep(50)
        }
        return emptyList()
    }

    @Test
    fun trackEvent_passesAppEventThroughRatTrackerAsOneJsonRecord() {
        // The app starts analytics through its manifest provider, with the trackers of analytics.properties.
        Robolectric.setupContentProvider(AnalyticsInitProvider::class.java)
        val manager = AnalyticsManager.getInstance()
        while (manager.initializing.get()) Thread.sleep(20)

        val event = RatTracker.event("click", mutableMapOf<String, Any>("pgn" to "home", "acc" to 456L))
        manager.trackEvent(event)

        val json = JSONObject(encodedEvents().single())
        assertEquals("click", json.getString("etype"))
        assertEquals("home", json.getString("pgn"))
        // The event's own account wins; the application id comes from the manifest.
        assertEquals(456, json.getInt("acc"))
        assertEquals(1, json.getInt("aid"))
        assertEquals(event.time / 1000, json.getLong("ts1"))
        assertNotNull(json.optString("ckp", null))
        assertEquals(manager.deviceId, json.getString("cks"))
    }

    @Test
    fun anActivityOpenedAfterTheLastOneClosedIsStillObserved() {
        Robolectric.setupContentProvider(AnalyticsInitProvider::class.java)
        // The process outlives its last activity; a later launch starts in the same process.
        Robolectric.buildActivity(Activity::class.java).setup().pause().stop().destroy()
        val next = Robolectric.buildActivity(Activity::class.java).setup().get()
        assertSame(next, AnalyticsManager.getInstance().activityObserver.state.currentActivity)
    }

    @Test
    fun track_refusesTypesWithoutRatOrSdkPrefix() {
        Robolectric.setupContentProvider(AnalyticsInitProvider::class.java)
        assertFalse(RatTracker.getInstance().track(Event("click", null), MetaData()))
    }
}
