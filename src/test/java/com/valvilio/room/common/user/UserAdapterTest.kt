package com.valvilio.room.common.user

import android.widget.CompoundButton
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.valvilio.room.AppTestRunner
import com.valvilio.room.R
import com.valvilio.room.legacy.services.api.ApiError
import com.valvilio.room.model.UserModel
import java.lang.reflect.Proxy
import okhttp3.ResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import unnamed.FollowApi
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

    @Test
    fun aFailedFollowKeepsTheFollowerCount() {
        val user = UserModel().apply { id = 11L; followers = 5 }
        val (adapter, _) = rowOf(UserAdapter.UserListType.followers, user)
        // The server answers the follow with an error.
        @Suppress("UNCHECKED_CAST")
        val failing = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(Call::class.java)) { call, method, args ->
            if (method.name == "enqueue") (args!![0] as Callback<Any>).onResponse(call as Call<Any>, Response.error(502, ResponseBody.create(null, "")))
            else 0
        }
        val api = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(FollowApi::class.java)) { _, _, _ -> failing } as FollowApi
        var failed = false

        UserInteractor(adapter.fragment, api, adapter.errorHandler, adapter.tracker, adapter.stateStream, adapter.sessionProvider, adapter.listType, null)
            .follow(user, object : `Mvp$UserInteractor`.UserInteractionListener {
                override fun onSuccess(userModel: UserModel) {}
                override fun onError(apiError: ApiError?) { failed = true }
            })

        assertTrue(failed)
        assertFalse(user.isFollowing)
        assertEquals(5, user.followers)
    }
}
