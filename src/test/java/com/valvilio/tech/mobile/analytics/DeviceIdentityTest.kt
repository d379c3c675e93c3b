package com.valvilio.tech.mobile.analytics

import android.provider.Settings
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.security.MessageDigest

/** The RAT device id the web view passes on: the hashed ANDROID_ID, kept once resolved. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class DeviceIdentityTest {

    @Test
    fun identifierIsTheHashedAndroidIdAndStaysOnceStored() {
        val context = ApplicationProvider.getApplicationContext<android.app.Application>()
        Settings.Secure.putString(context.contentResolver, Settings.Secure.ANDROID_ID, "a1b2c3")

        DeviceIdentity.initialize(context)
        val expected = MessageDigest.getInstance("SHA-256").digest("a1b2c3".toByteArray())
            .joinToString("") { "%02x".format(it) }
        assertEquals(expected, DeviceIdentity.deviceIdentifier())

        // A later ANDROID_ID change does not move the stored identifier.
        Settings.Secure.putString(context.contentResolver, Settings.Secure.ANDROID_ID, "ffff")
        DeviceIdentity.initialize(context)
        assertEquals(expected, DeviceIdentity.deviceIdentifier())
    }
}
