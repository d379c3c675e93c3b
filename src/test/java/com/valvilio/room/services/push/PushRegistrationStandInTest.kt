package com.valvilio.room.services.push

import android.content.Context
import android.content.Intent
import android.widget.CompoundButton
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.valvilio.room.Device
import com.valvilio.room.R
import com.valvilio.room.StandInTestRunner
import com.valvilio.room.registered
import com.valvilio.room.settings.notification.NotificationSettingsActivity
import com.valvilio.room.signIn
import com.valvilio.room.standIns
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import standins.Push

/**
 * Signing in registers the device at the push stand-in for the member, and the push settings read its deny types
 * and write the ones the member switches off, after which the stand-in sends no push of those types.
 */
@RunWith(StandInTestRunner::class)
class PushRegistrationStandInTest {
    private val store get() = standIns.store

    private fun settings(): RecyclerView {
        val context = ApplicationProvider.getApplicationContext<Context>()
        val screen = Device.start(Intent(context, NotificationSettingsActivity::class.java))
        val list = screen.findViewById<RecyclerView>(R.id.lv_notification_settings)
        Device.runUntil { list.childCount > 1 }
        return list
    }

    private fun RecyclerView.likes() = getChildAt(1).findViewById<CompoundButton>(R.id.sw_notification_setting_enabled)

    @Test
    fun signingInRegistersTheDeviceAndTheSettingsReadAndWriteItsDenyTypes() {
        val bob = registered("bob")
        signIn("ann")
        Device.runUntil { store.sdk.devices.values.any { it.member == "ann" && it.registered } }

        val likes = settings().likes()
        Device.runUntil { standIns.log.any { "CheckDenyType/20160301 200" in it } }
        likes.performClick()
        val device = store.sdk.devices.values.single { it.member == "ann" }
        Device.runUntil { device.denyTypes["room_collect_liked"] == 1 }

        // Read again, the switch stays off, and a like of ann's post no longer comes as a push.
        val again = settings()
        Device.runUntil { !again.likes().isChecked }
        val collect = store.collects.values.firstOrNull() ?: standins.Collect(store.nextCollectId(), "ann", "little-step:40002")
        store.notify(store.members["ann"]!!, bob, "collect_liked", collect.id.toString())
        assertNull(Push.message(store, store.notifications.last()))
    }
}
