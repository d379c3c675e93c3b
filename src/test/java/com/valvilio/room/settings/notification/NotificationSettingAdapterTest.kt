package com.valvilio.room.settings.notification

import android.app.Activity
import android.app.Application
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.valvilio.room.R
import com.valvilio.room.databinding.CellNotificationSettingsBindingImpl
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import unnamed.AccessDecision

/** The push settings screen's switches: one row per setting, saved as the push types it stands for. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class NotificationSettingAdapterTest {

    private val activity = ContextThemeWrapper(
        Robolectric.buildActivity(Activity::class.java).setup().get(),
        androidx.appcompat.R.style.Theme_AppCompat_Light
    )

    /**
     * The row is inflated and bound as its generated binding does it; the adapter's own inflate
     * goes through the app's binding mapper, which is not built yet.
     */
    private fun bind(adapter: NotificationSettingAdapter, setting: PushSetting): NotificationItemViewHolder {
        val row = LayoutInflater.from(activity).inflate(R.layout.cell_notification_settings, FrameLayout(activity), false)
        val holder = NotificationItemViewHolder(CellNotificationSettingsBindingImpl(null, row))
        adapter.onBindViewHolder(holder, setting.ordinal)
        return holder
    }

    @Test
    fun turningOffTheLikedRowDeniesTheLikesOfAllThreeKindsOfPost() {
        var sent: Map<String, AccessDecision?>? = null
        val adapter = NotificationSettingAdapter(activity) { sent = HashMap(it) }
        val switch = bind(adapter, PushSetting.room_collect_liked).cellNotificationSettingsBinding.switchNotificationEnabled

        switch.isChecked = false

        assertEquals(
            mapOf(
                "room_collect_liked" to AccessDecision.DENY,
                "room_collection_liked" to AccessDecision.DENY,
                "room_coordinate_liked" to AccessDecision.DENY
            ),
            sent
        )
    }

    @Test
    fun aStoredDenialShowsItsRowSwitchedOff() {
        val adapter = NotificationSettingAdapter(activity) { }
        adapter.pushFilters = hashMapOf("room_news" to AccessDecision.DENY)

        assertFalse(bind(adapter, PushSetting.room_news).cellNotificationSettingsBinding.switchNotificationEnabled.isChecked)
    }
}
