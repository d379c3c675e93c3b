package com.valvilio.room.login.signup

import android.app.Activity
import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import com.valvilio.room.AppTestRunner
import com.valvilio.room.R
import com.valvilio.room.common.profile.EditProfileFragment
import com.valvilio.room.model.UserModel
import com.valvilio.room.myroom.profile.ProfileEditActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import unnamed.SecurePreferences
import unnamed.SecureStorage

/** Sign-up opens the profile step; backing out of it clears the half-made sign-in before the screen closes. */
@RunWith(AppTestRunner::class)
class AccountCreateActivityTest {

    @Test
    fun backingOutOfSignUpClearsTheStoredUser() {
        val context = ApplicationProvider.getApplicationContext<android.app.Application>()
        val storage = SecureStorage(SecurePreferences(context))
        storage.saveUser(UserModel().apply { id = 5L; username = "new" })
        val intent = Intent(context, AccountCreateActivity::class.java).putExtra("room_signupAccessToken", "token")
        val activity = Robolectric.buildActivity(AccountCreateActivity::class.java, intent).setup().get()
        assertTrue(activity.supportFragmentManager.findFragmentById(R.id.fl_container) is EditProfileFragment)

        activity.onBackPressed()
        val until = System.currentTimeMillis() + 5000
        while (!activity.isFinishing && System.currentTimeMillis() < until) {
            Thread.sleep(20)
            ShadowLooper.idleMainLooper()
        }

        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).resultCode)
        assertNull(storage.getUser())
    }

    @Test
    fun aTemporaryMemberBacksOutAtOnceAfterRotating() {
        val context = ApplicationProvider.getApplicationContext<android.app.Application>()
        val user = UserModel().apply { id = 6L; type = UserModel.UserType.temporary_member }
        val intent = Intent(context, AccountCreateActivity::class.java).putExtra(ProfileEditActivity.Extras.USER_EXTRA, user)
        val activity = Robolectric.buildActivity(AccountCreateActivity::class.java, intent).setup().recreate().get()

        activity.onBackPressed()

        assertTrue(activity.isFinishing)
    }
}
