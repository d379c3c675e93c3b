package com.valvilio.room.settings.app_setting

import android.content.DialogInterface
import android.content.Intent
import androidx.appcompat.app.AlertDialog
import com.valvilio.room.AppTestRunner
import com.valvilio.room.common.navigation.MainNaviActivity
import com.valvilio.room.login.LoginActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import unnamed.SessionManager
import unnamed.SettingId
import unnamed.SettingsPresenter
import java.lang.reflect.Proxy

@RunWith(AppTestRunner::class)
class SettingsActivityTest {

    private fun start(): SettingsActivity {
        val activity = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        ShadowLooper.idleMainLooper()
        while (shadowOf(activity).nextStartedActivity != null) Unit
        return activity
    }

    private fun clickRow(activity: SettingsActivity, id: SettingId) {
        val list = activity.binding.recyclerView
        list.measure(0, 0)
        list.layout(0, 0, 1080, 20000)
        val position = activity.viewModel.settings.indexOfFirst { it.id == id }
        list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        ShadowLooper.idleMainLooper()
    }

    @Test
    fun opensWithTheListOfSettings() {
        val activity = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        ShadowLooper.idleMainLooper()

        // Section titles and items are bound rows of the list.
        val list = activity.binding.recyclerView
        assertTrue(list.adapter!!.itemCount > 0)
        assertTrue(list.childCount > 0)
    }

    @Test
    fun theRewardDashboardRowAsksASignedOutUserToSignIn() {
        val activity = start()
        clickRow(activity, SettingId.REWARD_DASHBOARD)
        assertEquals(LoginActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun loggingOutEndsTheSessionAndReturnsToTheMainScreen() {
        val activity = start()
        var loggedOut = 0
        (activity.presenter as SettingsPresenter).authManager = Proxy.newProxyInstance(
            SessionManager::class.java.classLoader, arrayOf(SessionManager::class.java)
        ) { _, method, _ ->
            when (method.name) {
                "isAuthenticated" -> true
                "logout" -> loggedOut++.let { Unit }
                else -> null
            }
        } as SessionManager

        clickRow(activity, SettingId.LOGOUT)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        ShadowLooper.idleMainLooper()

        assertEquals(1, loggedOut)
        val main = shadowOf(activity).nextStartedActivity
        assertEquals(MainNaviActivity::class.java.name, main.component!!.className)
        assertTrue(main.flags and Intent.FLAG_ACTIVITY_CLEAR_TOP != 0)
    }

    @Test
    fun aFailedLogoutStillReturnsToTheMainScreen() {
        val activity = start()
        (activity.presenter as SettingsPresenter).authManager = Proxy.newProxyInstance(
            SessionManager::class.java.classLoader, arrayOf(SessionManager::class.java)
        ) { _, method, _ ->
            when (method.name) {
                "isAuthenticated" -> true
                "logout" -> throw IllegalStateException("no server")
                else -> null
            }
        } as SessionManager

        clickRow(activity, SettingId.LOGOUT)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        ShadowLooper.idleMainLooper()

        assertEquals(MainNaviActivity::class.java.name, shadowOf(activity).nextStartedActivity?.component?.className)
    }
}
