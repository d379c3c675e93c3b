package com.valvilio.room.settings.app_setting

import androidx.recyclerview.widget.RecyclerView
import com.valvilio.room.Device
import com.valvilio.room.R
import com.valvilio.room.common.navigation.MainNaviActivity
import com.valvilio.room.myRoom
import org.robolectric.fakes.RoboMenuItem
import unnamed.SettingsListAdapter

/** The settings, opened with the gear of the signed-in member's room (the main navigation that signIn returns). */
fun openSettings(main: MainNaviActivity): SettingsActivity {
    main.myRoom().onOptionsItemSelected(RoboMenuItem(R.id.abtn_settings))
    Device.runUntil { Device.top is SettingsActivity }
    return Device.top as SettingsActivity
}

/**
 * Taps the settings row titled [title], once the list is scrolled to it, until its screen opens (the rows of the
 * member's own screens do nothing until the session has the member, as a user sees who taps again a moment later).
 */
fun SettingsActivity.tapRow(title: Int) {
    val list: RecyclerView = binding.recyclerView
    Device.runUntil { (list.adapter?.itemCount ?: 0) > 0 }
    val adapter = list.adapter as SettingsListAdapter
    val at = (0 until adapter.itemCount).first { adapter.getItem(it).title == getString(title) }
    Device.runUntil {
        if (Device.top === this) {
            list.scrollToPosition(at)
            Device.settle()
            list.findViewHolderForAdapterPosition(at)!!.itemView.performClick()
            // a tap that starts the screen after a call is not repeated before that call could answer
            repeat(20) { if (Device.top === this) { Device.settle(); Thread.sleep(50) } }
        }
        Device.top !== this
    }
}
