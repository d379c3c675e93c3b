package com.valvilio.room.common.user

import android.widget.CompoundButton
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.valvilio.room.AppTestRunner
import com.valvilio.room.R
import com.valvilio.room.model.UserModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import unnamed.LoginRequest
import unnamed.UserItemView

@RunWith(AppTestRunner::class)
class UserAdapterTest {

    private lateinit var activity: AppCompatActivity

    private fun rowOf(type: UserAdapter.UserListType, user: UserModel): Pair<UserAdapter, UserItemView> {
        activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val fragment = Fragment()
        activity.supportFragmentManager.beginTransaction().add(fragment, "users").commitNow()
        val adapter = UserAdapter(fragment, type, null)
        adapter.setItems(mutableListOf(user))
        val holder = adapter.onCreateViewHolder(FrameLayout(activity), 0)
        adapter.onBindViewHolder(holder, 0)
        return adapter to holder
    }

    @Test
    fun followWhileSignedOutAsksForLogin() {
        val user = UserModel().apply { id = 11L; setFollowable(true) }
        val (_, holder) = rowOf(UserAdapter.UserListType.followers, user)
        val follow = holder.itemView.findViewById<CompoundButton>(R.id.follow_button)

        follow.performClick()

        assertFalse(follow.isChecked)
        val login = shadowOf(activity).nextStartedActivity
        assertEquals(LoginRequest.LoginType.follow, login.getSerializableExtra("type"))
        assertEquals(11L, login.getParcelableExtra<UserModel>("user")!!.id)
    }
}
