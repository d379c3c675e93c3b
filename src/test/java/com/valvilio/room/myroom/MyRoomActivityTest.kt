package com.valvilio.room.myroom

import android.content.DialogInterface
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.valvilio.room.AppTestRunner
import com.valvilio.room.R
import com.valvilio.room.common.web.WebViewActivity
import com.valvilio.room.legacy.services.api.ApiResponse
import com.valvilio.room.model.ProfileModel
import com.valvilio.room.model.UserModel
import com.valvilio.room.myroom.external_link.ExternalLinkListBottomSheetDialog
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import java.lang.reflect.Proxy
import okhttp3.MediaType
import okhttp3.ResponseBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboMenuItem
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import retrofit2.HttpException
import retrofit2.Response
import unnamed.BlockApi
import unnamed.FollowApi
import unnamed.SessionManager

@RunWith(AppTestRunner::class)
class MyRoomActivityTest {

    @After
    fun tearDown() {
        RxJavaPlugins.reset()
    }

    private val user = UserModel().apply {
        id = 7L
        username = "aki"
        type = UserModel.UserType.shop
        isFollowable = true
        followers = 10
        profile = ProfileModel().apply { linkUrls = listOf("https://market.example/shop/aki", "https://blog.example/aki") }
    }

    /** Another member's room, opened with that member, once the member has loaded. */
    private fun openRoom(): Pair<MyRoomActivity, MyRoomFragment> {
        val activity = Robolectric.buildActivity(MyRoomActivity::class.java,
            MyRoomActivity.createIntent(ApplicationProvider.getApplicationContext(), user)).setup().get()
        ShadowLooper.idleMainLooper()
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        val fragment = activity.supportFragmentManager.findFragmentById(android.R.id.content) as MyRoomFragment
        fragment.viewModel.user = user
        fragment.setUser(user)
        ShadowLooper.idleMainLooper()
        return activity to fragment
    }

    private fun confirmLatestDialog(): String {
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        val message = dialog.findViewById<TextView>(android.R.id.message)!!.text.toString()
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        ShadowLooper.idleMainLooper()
        return message
    }

    @Test
    fun theMembersLinksAreListedAndAnOutsideLinkOpensAfterConfirming() {
        val (activity, _) = openRoom()

        activity.findViewById<View>(R.id.web_url_container).performClick()
        ShadowLooper.idleMainLooper()
        val sheet = activity.supportFragmentManager.findFragmentByTag("Web_Url_List") as ExternalLinkListBottomSheetDialog
        val rows = sheet.requireDialog().findViewById<RecyclerView>(R.id.recycler_view)
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        rows.layout(0, 0, 1080, 1920)
        assertEquals(2, rows.childCount)
        rows.getChildAt(1).performClick()
        ShadowLooper.idleMainLooper()

        assertEquals(activity.getString(R.string.open_external_site_confirmation_text), confirmLatestDialog())
        val opened = shadowOf(activity).nextStartedActivityForResult
        assertEquals(WebViewActivity::class.java.name, opened.intent.component!!.className)
        assertTrue(opened.intent.extras!!.keySet().any { opened.intent.extras!!.get(it) == "https://blog.example/aki" })
    }

    @Test
    fun aSignedInVisitorBlocksTheMemberAfterConfirmingAndAFollowCountsThemIn() {
        val (_, fragment) = openRoom()
        fragment.presenter.authManager = Proxy.newProxyInstance(SessionManager::class.java.classLoader, arrayOf(SessionManager::class.java)) { _, method, _ ->
            if (method.name == "isAuthenticated") true else null
        } as SessionManager
        val header = fragment.myRoomHeaderView.presenter
        val blocked = mutableListOf<Any?>()
        header.blockApi = Proxy.newProxyInstance(BlockApi::class.java.classLoader, arrayOf(BlockApi::class.java)) { _, method, args ->
            check(method.name == "blockUser") { "unexpected call ${method.name}" }
            blocked += args[0]
            Observable.just(ApiResponse<String>())
        } as BlockApi
        val followed = mutableListOf<Any?>()
        header.followApi = Proxy.newProxyInstance(FollowApi::class.java.classLoader, arrayOf(FollowApi::class.java)) { _, method, args ->
            check(method.name == "followObservable") { "unexpected call ${method.name}" }
            followed += args[0]
            Single.just(ApiResponse<Any?>())
        } as FollowApi

        header.followUser(7L)
        ShadowLooper.idleMainLooper()
        assertEquals(listOf<Any?>(7L), followed)
        assertEquals(11, user.followers)
        assertTrue(user.isFollowing)

        fragment.onOptionsItemSelected(RoboMenuItem(R.id.menu_block))
        ShadowLooper.idleMainLooper()
        assertEquals(emptyList<Any?>(), blocked)
        assertEquals(fragment.getString(R.string.block_dialog_message), confirmLatestDialog())

        assertEquals(listOf<Any?>(7L), blocked)
        assertTrue(fragment.viewModel.user!!.isBlocked)
    }

    @Test
    fun aRefusedFollowOfADeactivatedMemberSaysSo() {
        val (_, fragment) = openRoom()
        val header = fragment.myRoomHeaderView.presenter
        header.followApi = Proxy.newProxyInstance(FollowApi::class.java.classLoader, arrayOf(FollowApi::class.java)) { _, _, _ ->
            Single.error<Any>(HttpException(Response.error<Any>(400, ResponseBody.create(MediaType.parse("application/json"),
                """{"code":400,"msg_code":"R152"}"""))))
        } as FollowApi

        header.followUser(7L)
        ShadowLooper.idleMainLooper()
        // The status handling's dialog comes first; the follow's own message is queued behind it.
        val messages = List(2) { confirmLatestDialog() }
        assertTrue(messages.toString(), fragment.getString(R.string.error_r152) in messages)
    }
}
