package com.valvilio.room.maintenance

import androidx.test.platform.app.InstrumentationRegistry
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.valvilio.room.Device
import com.valvilio.room.R
import com.valvilio.room.StandInTestRunner
import com.valvilio.room.composeTexts
import com.valvilio.room.standIns
import com.valvilio.room.startApp
import org.junit.Test
import org.junit.runner.RunWith

/** Maintenance against the stand-ins: a 503 of the API opens the maintenance screen, which goes once the API is back. */
@RunWith(StandInTestRunner::class)
class MaintenanceStandInTest {

    @Test
    fun theApiUnderMaintenanceShowsThePayloadsTextUntilItAnswersAgain() {
        val main = startApp()
        standIns.store.maintenance = true
        // The notifications tab reads the news from the API, which answers 503 with its maintenance body.
        main.findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = R.id.fragment_notification
        Device.runUntil { Device.top is MaintenanceActivity }
        val screen = Device.top!!
        Device.runUntil { "The service is being improved. Please come back a little later." in screen.window.decorView.composeTexts() }

        // Back to the app once the API answers again, the screen closes.
        standIns.store.maintenance = false
        InstrumentationRegistry.getInstrumentation().run { callActivityOnPause(screen); callActivityOnResume(screen) }
        Device.runUntil { Device.top === main }
    }
}
