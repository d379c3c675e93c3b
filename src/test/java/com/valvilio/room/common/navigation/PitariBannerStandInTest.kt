package com.valvilio.room.common.navigation

import android.content.Intent
import android.view.View
import com.valvilio.room.R
import com.valvilio.room.StandInTestRunner
import com.valvilio.room.standIns
import com.valvilio.room.startApp
import com.valvilio.room.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf

/**
 * The A/B test SDK fetches its experiments from the stand-in at the app's start (the endpoint of the manifest), and
 * the banner above the bottom bar shows the running experiment's banner and opens its link; with no experiment
 * running there is no banner.
 */
@RunWith(StandInTestRunner::class)
class PitariBannerStandInTest {

    @Test
    fun theBannerShowsTheRunningExperimentAndOpensItsLink() {
        val experiment = standIns.store.sdk.experiments.single()
        val banner = experiment.getAsJsonArray("features").single().asJsonObject["featureContent"].asJsonObject

        val main = startApp()
        val bar = main.findViewById<View>(R.id.banner_layout)
        waitUntil { bar.visibility == View.VISIBLE }
        bar.performClick()

        val opened = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertEquals(banner["url"].asString, opened.dataString)
    }

    @Test
    fun withNoExperimentThereIsNoBanner() {
        standIns.store.sdk.experiments.clear()

        val main = startApp()
        waitUntil { standIns.log.any { it.startsWith("stand-in: A/B tests:") } }
        // The answer reaches the app on OkHttp's thread and is posted to the main looper.
        repeat(10) { waitUntil { true }; Thread.sleep(100) }
        assertEquals(View.GONE, main.findViewById<View>(R.id.banner_layout).visibility)
        assertTrue(standIns.log.none { "no route" in it && "tracking.example" in it })
    }
}
