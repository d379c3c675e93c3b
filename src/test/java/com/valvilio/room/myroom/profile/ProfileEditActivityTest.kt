package com.valvilio.room.myroom.profile

import androidx.test.core.app.ApplicationProvider
import com.valvilio.room.AppTestRunner
import com.valvilio.room.R
import com.valvilio.room.common.profile.EditProfileFragment
import com.valvilio.room.model.UserModel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowLooper

/** Editing a profile opens with the user's name in the form. */
@RunWith(AppTestRunner::class)
class ProfileEditActivityTest {

    @Test
    fun opensTheFormWithTheUsersName() {
        val user = UserModel().apply { id = 9L; fullname = "Aki Sato"; username = "aki" }
        val intent = ProfileEditActivity.createIntent(ApplicationProvider.getApplicationContext(), user)
        val activity = Robolectric.buildActivity(ProfileEditActivity::class.java, intent).setup().get()
        ShadowLooper.idleMainLooper()

        val form = activity.supportFragmentManager.findFragmentById(R.id.fl_container) as EditProfileFragment
        assertEquals("Aki Sato", form.binding.nameField.text.toString())
    }
}
