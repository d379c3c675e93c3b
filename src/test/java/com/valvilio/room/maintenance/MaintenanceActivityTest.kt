package com.valvilio.room.maintenance

import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.valvilio.room.AppTestRunner
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** The maintenance screen opened by the app: with the API out of reach it stays, checking again on resume. */
@RunWith(AppTestRunner::class)
class MaintenanceActivityTest {

    @Test
    fun theScreenStaysWhileTheApiIsOutOfReach() {
        val controller = Robolectric.buildActivity(
            MaintenanceActivity::class.java,
            MaintenanceActivity.getIntent(ApplicationProvider.getApplicationContext())
        ).setup()
        controller.pause().resume()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(controller.get().isFinishing)
    }
}
