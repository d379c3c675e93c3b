package com.valvilio.room.common.list

import android.content.DialogInterface
import android.os.Looper
import androidx.appcompat.app.AlertDialog
import androidx.test.core.app.ApplicationProvider
import com.valvilio.room.AppTestRunner
import com.valvilio.room.common.user.UserListAdapter
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(AppTestRunner::class)
class UserListActivityTest {

    @Test
    fun aFollowerListThatCannotLoadSaysSoAndClosesOnOk() {
        val intent = UserListActivity.createIntent(
            ApplicationProvider.getApplicationContext(), 7L, "general", UserListAdapter.ListType.followers)
        val activity = Robolectric.buildActivity(UserListActivity::class.java, intent).setup().get()
        assertFalse(activity.isFinishing)

        // No server here: the followers request fails.
        var dialog: AlertDialog? = null
        for (i in 0 until 200) {
            shadowOf(Looper.getMainLooper()).idle()
            dialog = ShadowDialog.getLatestDialog() as? AlertDialog
            if (dialog != null) break
            Thread.sleep(50)
        }
        assertNotNull(dialog)
        dialog!!.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.isFinishing)
    }
}
