package com.valvilio.room.settings.notification

import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.valvilio.room.AppTestRunner
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import unnamed.AccessDecision
import unnamed.NotificationPushSetting
import unnamed.RoomPushType

/** A push toggle: one switch stands for several server push types, and the followed-users switch decides pushAllowed. */
@RunWith(AppTestRunner::class)
class NotificationSettingsViewModelTest {

    @Test
    fun aToggleSetsEveryPushTypeItStandsFor() {
        val viewModel = NotificationSettingsViewModel(ApplicationProvider.getApplicationContext<Application>())
        viewModel.updatePushSetting(NotificationPushSetting.LIKED, AccessDecision.DENY) {}
        shadowOf(Looper.getMainLooper()).idle()

        val shown = viewModel.settingsLiveData.value!!
        listOf(RoomPushType.COLLECT_LIKED, RoomPushType.COLLECTION_LIKED, RoomPushType.COORDINATE_LIKED)
            .forEach { assertEquals(AccessDecision.DENY, shown[it.type]) }
        assertEquals(3, shown.size)

        val followed = NotificationPushSetting.SUBSCRIBED_USER_POST.pushType.type
        assertTrue(viewModel.isAllowed(emptyMap()))
        assertTrue(viewModel.isAllowed(mapOf(followed to AccessDecision.ACCEPT)))
        assertFalse(viewModel.isAllowed(mapOf(followed to AccessDecision.DENY)))
    }
}
