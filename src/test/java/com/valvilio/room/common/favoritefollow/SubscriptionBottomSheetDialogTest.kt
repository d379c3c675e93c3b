package com.valvilio.room.common.favoritefollow

import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SwitchCompat
import com.valvilio.room.AppTestRunner
import com.valvilio.room.R
import com.valvilio.room.model.UserModel
import okhttp3.MediaType
import okhttp3.ResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import retrofit2.HttpException
import retrofit2.Response
import unnamed.UserRepository

@RunWith(AppTestRunner::class)
class SubscriptionBottomSheetDialogTest {

    /** Stands in for the favorite-follow endpoint: answers or fails as the test says. */
    private class FakeFollowRepository(val failure: Exception?) : UserRepository {
        val favorited = mutableListOf<Long>()
        override suspend fun getUserName(userId: Long): String {
            failure?.let { throw it }
            favorited += userId
            return "ok"
        }
        override suspend fun getUserAvatar(userId: Long): String = failure?.let { throw it } ?: "ok"
    }

    private class Shown(val sheet: SubscriptionBottomSheetDialog, val clicks: MutableList<Boolean>, val limits: IntArray)

    private fun show(user: UserModel, repository: UserRepository): Shown {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val clicks = mutableListOf<Boolean>()
        val limits = intArrayOf(0)
        val sheet = SubscriptionBottomSheetDialog(user, { clicks += it }, { limits[0]++ })
        sheet.show(activity.supportFragmentManager, "Subscription_Bell_Popup")
        shadowOf(Looper.getMainLooper()).idle()
        sheet.viewModel.followRepository = repository
        return Shown(sheet, clicks, limits)
    }

    private fun switchOf(sheet: SubscriptionBottomSheetDialog) =
        sheet.requireDialog().findViewById<SwitchCompat>(R.id.favorite_switch)

    @Test
    fun turningTheSwitchOnFavoriteFollowsTheUserAndCloses() {
        val user = UserModel().apply { id = 5L }
        val repository = FakeFollowRepository(null)
        val shown = show(user, repository)

        switchOf(shown.sheet).isChecked = true
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(listOf(5L), repository.favorited)
        assertTrue(user.isFavoriteFollowing)
        assertEquals(listOf(true), shown.clicks)
        assertNull(shown.sheet.dialog)
    }

    @Test
    fun aRejectedFollowTurnsTheSwitchBackOrReportsTheLimit() {
        val user = UserModel().apply { id = 6L }
        val limit = HttpException(Response.error<Any>(400, ResponseBody.create(MediaType.parse("application/json"),
            """{"code":400,"msg_code":"R122"}""")))
        val shown = show(user, FakeFollowRepository(limit))

        switchOf(shown.sheet).isChecked = true
        shadowOf(Looper.getMainLooper()).idle()

        // The switch is put back off, the user stays unfollowed and the limit is reported.
        assertFalse(switchOf(shown.sheet).isChecked)
        assertFalse(user.isFavoriteFollowing)
        assertEquals(1, shown.limits[0])
    }
}
