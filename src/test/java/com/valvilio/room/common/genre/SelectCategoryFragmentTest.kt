package com.valvilio.room.common.genre

import android.widget.Button
import androidx.test.core.app.ApplicationProvider
import com.valvilio.room.StandInTestRunner
import com.valvilio.room.R
import com.valvilio.room.common.profile.EditProfileFragment
import com.valvilio.room.model.RoomCategoryModel
import com.valvilio.room.model.UserModel
import com.valvilio.room.myroom.profile.ProfileEditActivity
import com.valvilio.room.services.api.ApiResponse
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowLooper

@RunWith(StandInTestRunner::class)
class SelectCategoryFragmentTest {

    private fun category(id: Long, name: String) = RoomCategoryModel().apply { this.id = id; this.name = name }

    @Test
    fun interestsChosenInTheProfileFormBecomeTheUsersInterests() {
        val user = UserModel().apply { id = 9L; fullname = "Aki Sato"; username = "aki" }
        val intent = ProfileEditActivity.createIntent(ApplicationProvider.getApplicationContext(), user)
        val activity = Robolectric.buildActivity(ProfileEditActivity::class.java, intent).setup().get()
        ShadowLooper.idleMainLooper()
        val form = activity.supportFragmentManager.findFragmentById(R.id.fl_container) as EditProfileFragment

        form.openSelectInterestDialog()
        ShadowLooper.idleMainLooper()
        val choice = activity.supportFragmentManager.findFragmentByTag(EditProfileFragment::class.java.simpleName) as SelectCategoryFragment
        // The interests as the server lists them; a user without interests starts from the default ones.
        choice.onCategoriesLoaded(ApiResponse<List<RoomCategoryModel>>().apply {
            data = mutableListOf(category(1L, "Women's Fashion"), category(2L, "Garden"), category(3L, "Interior"), category(4L, "Kitchen"))
        })
        val set = choice.requireDialog().findViewById<Button>(android.R.id.button1)
        assertTrue(set.isEnabled)

        set.performClick()
        ShadowLooper.idleMainLooper()

        assertEquals(listOf(1L, 3L, 4L), form.viewModel.editUser!!.interests.map { it.id })
    }
}
