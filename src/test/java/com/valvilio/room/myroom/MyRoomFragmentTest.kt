package com.valvilio.room.myroom

import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.valvilio.room.AppTestRunner
import com.valvilio.room.R
import com.valvilio.room.legacy.services.api.ApiResponse
import com.valvilio.room.model.CollectModel
import com.valvilio.room.model.UserModel
import io.reactivex.Single
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import unnamed.CollectApi
import unnamed.ContentType2
import java.lang.reflect.Proxy
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED

@RunWith(AppTestRunner::class)
class MyRoomFragmentTest {

    private val context get() = ApplicationProvider.getApplicationContext<android.app.Application>()

    /** The signed-in user's own room, in the activity that hosts rooms. */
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

    private fun latestDialogMessage(): CharSequence? =
        (ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog).findViewById<TextView>(android.R.id.message)?.text

    @Test
    fun deletesTheSelectedCollectsOnceTheOwnerConfirms() {
        val fragment = startOwnRoom()
        val deleted = mutableListOf<Long>()
        fragment.presenter.repository = fakeCollectApi { id -> deleted += id }
        fragment.collectsAdapter.setItems(mutableListOf(
            CollectModel(_id = 1L).apply { isCollectSelected = true },
            CollectModel(_id = 2L),
            CollectModel(_id = 3L).apply { isCollectSelected = true }
        ))

        fragment.onDeleteAllSelected()
        assertEquals(context.getString(R.string.alert_delete_all_collects), latestDialogMessage())
        ShadowLooper.idleMainLooper()
        assertEquals(emptyList<Long>(), deleted)

        (ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog)
            .getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        ShadowLooper.idleMainLooper()

        assertEquals(listOf(1L, 3L), deleted)
        assertEquals(context.getString(R.string.alert_collect_deleted), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun tellsTheOwnerOnceThatProfileImagesAwaitVerification() {
        val fragment = startOwnRoom()
        val user = UserModel().apply {
            id = 9L
            hasProfileImagesToVerify = true
        }

        fragment.setUser(user)

        assertEquals(context.getString(R.string.profile_images_to_verify_message), latestDialogMessage())
        assertFalse(user.hasProfileImagesToVerify)
    }

    @Test
    fun likedCollectsFillTheLikesTabAndLeaveTheOwnCollectsAlone() {
        val fragment = startOwnRoom()
        fragment.collectsAdapter.setItems(mutableListOf(CollectModel(_id = 1L)))
        fragment.viewModel.contentType = ContentType2.COLLECT_LIKE
        fragment.viewModel.collectLikeItems.onPageLoaded(listOf(CollectModel(_id = 7L)), append = false, hasMore = false)

        fragment.setCollects()

        assertEquals(listOf(7L), fragment.likedCollectsAdapter.items.map { it.id })
        assertEquals(listOf(1L), fragment.collectsAdapter.items.map { it.id })
    }

    @Test
    fun pinningACollectTheListDoesNotHoldLeavesTheListAsItIs() {
        val fragment = startOwnRoom()
        fragment.collectsAdapter.setItems(mutableListOf(CollectModel(_id = 1L), CollectModel(_id = 2L)))

        fragment.moveCollectToTop(3L)

        assertEquals(listOf(1L, 2L), fragment.collectsAdapter.items.map { it.id })
    }

    /** The room's collect API: deletes answer "ok", every other call stays pending (no server here). */
    private fun fakeCollectApi(onDelete: (Long) -> Unit): CollectApi =
        Proxy.newProxyInstance(CollectApi::class.java.classLoader, arrayOf(CollectApi::class.java)) { _, method, args ->
            when {
                method.declaringClass == Any::class.java -> if (method.name == "toString") "FakeCollectApi" else method.invoke(Any(), *(args ?: emptyArray()))
                method.name == "deleteCollect" -> {
                    onDelete(args[0] as Long)
                    ApiResponse<Any>().apply { status = "ok" }
                }
                method.returnType == Single::class.java -> Single.never<Any>()
                else -> COROUTINE_SUSPENDED
            }
        } as CollectApi
}
