package com.valvilio.room.settings.debug

import android.widget.Button
import android.widget.Spinner
import com.valvilio.room.AppTestRunner
import com.valvilio.room.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowLooper
import unnamed.DebugMenuBinding
import unnamed.DebugSettingsPresenter
import unnamed.ServerEnvironments

@RunWith(AppTestRunner::class)
class DebugActivityTest {

    @Test
    fun opensWithTheProxiesToChooseAndTheDefaultDate() {
        val activity = Robolectric.buildActivity(DebugActivity::class.java).setup().get()
        ShadowLooper.idleMainLooper()

        // The proxy spinner lists every server environment by name, the current one selected.
        val spinner = activity.findViewById<Spinner>(R.id.spinner_choose_staging)
        val names = ServerEnvironments.environments.map { it.environmentName }
        assertEquals(names, (0 until spinner.adapter.count).map { spinner.adapter.getItem(it) })
        assertEquals("LiveEnvironment", spinner.selectedItem)
        // No start date is stored yet: the date button shows the fixed default, month one-based.
        assertEquals("2020-12-1", activity.findViewById<Button>(R.id.btn_custom_rakuten_cash_start_date).text.toString())
        // The environment and build the settings store reports are bound into the info texts.
        val binding = activity.binding as DebugMenuBinding
        binding.executePendingBindings()
        val store = (activity.presenter as DebugSettingsPresenter).debugSettingRepository
        assertEquals(store.environmentInfo.subRoomEnvironment, binding.mboundView1.text.toString())
        assertEquals(store.environmentInfo.baseUrl, binding.mboundView2.text.toString())
        assertEquals(store.buildInfo.buildType, binding.mboundView7.text.toString())
    }

    @Test
    fun aChosenStartDateIsShownAndKept() {
        val activity = Robolectric.buildActivity(DebugActivity::class.java).setup().get()
        // As the date picker reports it: month zero-based.
        activity.onDateSet(null, 2021, 2, 5)
        assertEquals("2021-3-5", activity.findViewById<Button>(R.id.btn_custom_rakuten_cash_start_date).text.toString())

        val reopened = Robolectric.buildActivity(DebugActivity::class.java).setup().get()
        assertEquals("2021-3-5", reopened.findViewById<Button>(R.id.btn_custom_rakuten_cash_start_date).text.toString())
    }
}
