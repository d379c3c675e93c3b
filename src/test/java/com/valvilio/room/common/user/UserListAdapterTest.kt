package com.valvilio.room.common.user

import android.view.LayoutInflater
import androidx.test.core.app.ApplicationProvider
import com.valvilio.room.AppTestRunner
import com.valvilio.room.R
import com.valvilio.room.common.list.UserListActivity
import com.valvilio.room.model.UserModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import unnamed.LoginRequest
import unnamed.UserListItemBinding

@RunWith(AppTestRunner::class)
class UserListAdapterTest {

    private fun activity(type: UserListAdapter.ListType): UserListActivity =
        Robolectric.buildActivity(
            UserListActivity::class.java,
            UserListActivity.createIntent(ApplicationProvider.getApplicationContext(), 7L, "member", type)
        ).setup().get()

    @Test
    fun followWhileSignedOutStartsLoginAndUnchecksToggle() {
        val activity = activity(UserListAdapter.ListType.following)
        val adapter = UserListAdapter(activity, UserListAdapter.ListType.following, 7L, UserModel.UserType.member, false)
        val holder = adapter.ViewHolder(UserListItemBinding.inflate(LayoutInflater.from(activity)))
        val user = UserModel().apply { id = 42L }
        holder.followToggle.setTag(R.id.tag_user, user)
        holder.followToggle.isChecked = true

        adapter.onFollowToggled(holder, holder.followToggle, true)

        assertFalse(holder.followToggle.isChecked)
        assertFalse(user.isFollowing)
        val started = shadowOf(activity).nextStartedActivityForResult
        assertNotNull(started)
        assertEquals(555, started.requestCode)
        assertEquals(LoginRequest.LoginType.follow, started.intent.getSerializableExtra("type"))
        assertEquals(42L, started.intent.getParcelableExtra<UserModel>("user")!!.id)
    }
}
