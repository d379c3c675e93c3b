package com.valvilio.room.common.genre

import android.app.Activity
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.valvilio.room.AppTestRunner
import com.valvilio.room.R
import com.valvilio.room.common.profile.EditProfileFragment
import com.valvilio.room.common.profile.ProfileEditPresenter
import com.valvilio.room.login.signup.AccountCreateActivity
import com.valvilio.room.model.PictureModel
import com.valvilio.room.model.RoomCategoryModel
import com.valvilio.room.model.UserModel
import com.valvilio.room.services.api.ApiResponse
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import unnamed.AppUtils
import unnamed.InterestsPresenter

/** Sign-up: once the profile is saved the interests step shows; the chosen interests close the sign-up. */
@RunWith(AppTestRunner::class)
class SelectInterestFragmentTest {

    private fun category(id: Long, name: String) = RoomCategoryModel().apply {
        this.id = id; this.name = name; image = PictureModel(_url = "https://image.example/$id.jpg")
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun aNewMemberChoosesInterestsAfterTheProfile() {
        val context = ApplicationProvider.getApplicationContext<android.app.Application>()
        // A temporary member's name is not set yet.
        val user = UserModel().apply { id = 7L; username = "new_member"; type = UserModel.UserType.temporary_member }
        val activity = Robolectric.buildActivity(AccountCreateActivity::class.java,
            AppUtils.createAccountCreateIntent(context, user, "token")).setup().get()
        idle()
        val form = activity.supportFragmentManager.findFragmentById(R.id.fl_container) as EditProfileFragment

        (form.presenter as ProfileEditPresenter).onProfileSaved(user, true)
        idle()
        val step = activity.supportFragmentManager.findFragmentById(R.id.fl_container) as SelectInterestFragment
        val presenter = step.presenter as InterestsPresenter
        presenter.onCategoriesLoaded(mutableListOf(category(1L, "Fashion"), category(2L, "Garden"), category(3L, "Interior"), category(4L, "Kitchen")))
        idle()

        // A member without interests starts from the first three; fewer than three blocks Next.
        assertEquals(listOf(1L, 2L, 3L), step.viewModel.categories.filter { it.isSelected }.map { it.id })
        val grid = step.binding.interestGrid
        grid.layout(0, 0, 1000, 2000)
        grid.getChildAt(0).performClick()
        assertFalse(step.binding.completeButton.isEnabled)
        assertEquals(context.getString(R.string.account_select_interest_error_notice_message), step.binding.headerNotice.text.toString())
        grid.getChildAt(3).performClick()
        assertTrue(step.binding.completeButton.isEnabled)

        step.binding.completeButton.performClick()
        idle()
        assertEquals(listOf(2L, 3L, 4L), step.viewModel.user.interests.map { it.id })

        // The server took the interests: the sign-up closes with the auto-follow choice.
        presenter.onInterestsSaved(listOf(2L, 3L, 4L), ApiResponse<Any>())
        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertFalse(shadowOf(activity).resultIntent.getBooleanExtra("register_auto_follow", true))
    }
}
