package com.valvilio.room.myroom.header

import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.valvilio.room.AppTestRunner
import com.valvilio.room.R
import com.valvilio.room.model.UserModel
import com.valvilio.room.myroom.MyRoomActivity
import com.valvilio.room.myroom.MyRoomFragment
import com.valvilio.room.myroom.MyRoomFragmentBuilder
import com.valvilio.room.myroom.RoomType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

@RunWith(AppTestRunner::class)
class MyRoomHeaderViewTest {

    private val context get() = ApplicationProvider.getApplicationContext<android.app.Application>()

    private fun startOwnRoom(): MyRoomFragment {
        val activity = Robolectric.buildActivity(MyRoomActivity::class.java, MyRoomActivity.createIntent(context, userId = 9L, userName = "hanako"))
            .setup().get()
        val fragment = MyRoomFragmentBuilder(RoomType.MY_ROOM, 9L, "hanako").build()
        activity.supportFragmentManager.beginTransaction().replace(android.R.id.content, fragment).commitNow()
        // The owner is the signed-in member: the room is their own.
        fragment.viewModel.currentId = 9L
        fragment.presenter.updateViewsForUserRoom()
        ShadowLooper.idleMainLooper()
        return fragment
    }

    private fun showUser(fragment: MyRoomFragment) {
        fragment.viewModel.user = UserModel().apply { id = 9L; fullname = "hanako" }
        fragment.showHeader()
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS)
    }

    private fun View.texts(): List<CharSequence> = when (this) {
        is TextView -> listOf(text)
        is android.view.ViewGroup -> (0 until childCount).flatMap { getChildAt(it).texts() }
        else -> emptyList()
    }

    @Test
    fun showsTheRankGuideOnTheOwnersFirstVisitOnlyAndATapDismissesIt() {
        val fragment = startOwnRoom()
        val header = fragment.myRoomHeaderView

        showUser(fragment)

        val popup = shadowOf(context).latestPopupWindow
        assertNotNull(popup)
        assertTrue(popup.isShowing)
        assertTrue(popup.contentView.texts().contains(context.getString(R.string.tutorial_message_my_room_rank)))
        assertFalse(header.presenter.sharedPreferences.getBoolean("my_room_first_launch", true))

        // A tap anywhere on the overlay dismisses the guide.
        val time = SystemClock.uptimeMillis()
        popup.contentView.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 1f, 1f, 0))
        popup.contentView.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_UP, 1f, 1f, 0))
        assertFalse(popup.isShowing)

        // Remembered: the next user update shows no guide again.
        header.viewModel.user = UserModel().apply { id = 9L; fullname = "hanako2" }
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS)
        assertSame(popup, shadowOf(context).latestPopupWindow)
        assertEquals(false, popup.isShowing)
    }
}
