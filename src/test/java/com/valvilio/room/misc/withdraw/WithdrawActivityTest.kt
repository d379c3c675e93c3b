package com.valvilio.room.misc.withdraw

import com.valvilio.room.AppTestRunner
import com.valvilio.room.common.web.WebViewActivity
import com.valvilio.room.misc.withdrawdetail.WithdrawDetailActivity
import com.valvilio.room.settings.notification.NotificationSettingsActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** Before withdrawing, the screen offers the notification settings and the about page; the last row leads on to the reasons. */
@RunWith(AppTestRunner::class)
class WithdrawActivityTest {

    @Test
    fun eachRowOpensItsScreen() {
        val activity = Robolectric.buildActivity(WithdrawActivity::class.java).setup().get()
        val screen = shadowOf(activity)
        val opened = listOf(activity.binding.notificationOption, activity.binding.roomOption, activity.binding.withdrawOption).map {
            it.performClick()
            screen.nextStartedActivity?.component?.className
        }
        assertEquals(
            listOf(NotificationSettingsActivity::class.java.name, WebViewActivity::class.java.name, WithdrawDetailActivity::class.java.name),
            opened
        )
    }
}
