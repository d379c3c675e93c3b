package com.valvilio.room.collect.detail

import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.widget.CompoundButton
import androidx.test.core.app.ApplicationProvider
import com.valvilio.room.AppTestRunner
import com.valvilio.room.R
import com.valvilio.room.collect.CollectRepository
import com.valvilio.room.login.LoginActivity
import com.valvilio.room.model.CollectModel
import com.valvilio.room.model.CommentModel
import com.valvilio.room.model.RecommendItemModel
import com.valvilio.room.model.UserModel
import com.valvilio.room.services.api.ApiResponse
import io.reactivex.Observable
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

@RunWith(AppTestRunner::class)
class CollectDetailActivityTest {

    private fun start(): CollectDetailActivity = Robolectric.buildActivity(
        CollectDetailActivity::class.java,
        CollectDetailActivity.createIntent(ApplicationProvider.getApplicationContext(), 5L, "Blue shirt", true)
    ).setup().get()

    @Test
    fun opensTheCollectTheIntentNames() {
        val activity = start()

        assertEquals(5L, activity.detailViewModel.collectId)
        assertEquals("Blue shirt", activity.title.toString())
        assertFalse(activity.isFinishing)
    }

    @Test
    fun deleteRemovesTheCollectAndClosesTheScreenOnlyWhenTheServerSaysOk() {
        val refused = start()
        val refusing = FakeCollectRepository(Observable.just("ng"))
        refused.presenter.collectRepository = refusing
        refused.detailViewModel.collect = CollectModel(_id = 5L, _isCollected = true)

        refused.presenter.deleteCollect(5L)
        ShadowLooper.idleMainLooper()

        assertEquals(listOf(5L), refusing.deleted)
        assertFalse(refused.isFinishing)
        assertTrue(refused.detailViewModel.collect!!.isCollected)

        val activity = start()
        val repository = FakeCollectRepository(Observable.just("ok"))
        activity.presenter.collectRepository = repository
        activity.detailViewModel.collect = CollectModel(_id = 5L, _isCollected = true)

        activity.presenter.deleteCollect(null)
        assertEquals(emptyList<Long>(), repository.deleted)

        activity.presenter.deleteCollect(5L)
        ShadowLooper.idleMainLooper()

        assertEquals(listOf(5L), repository.deleted)
        assertFalse(activity.detailViewModel.collect!!.isCollected)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun aSignedOutLikeAsksForLoginAndShareOffersTheCollectsRoomLink() {
        val activity = start()
        activity.detailViewModel.collect = CollectModel(_id = 5L, _user = UserModel().apply { username = "hanako"; fullname = "Hanako" })
        val like = activity.findViewById<CompoundButton>(R.id.btn_like)

        like.performClick()

        assertEquals(LoginActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        assertFalse(like.isChecked)

        shadowOf(activity.packageManager).addResolveInfoForIntent(
            Intent(Intent.ACTION_SEND).setType("text/plain"),
            ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "com.example.chat"; name = "ShareActivity" } }
        )
        shadowOf(activity).clickMenuItem(R.id.menu_share)

        val chooser = shadowOf(activity).nextStartedActivity
        @Suppress("DEPRECATION")
        val shared = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("https://social.shop.example/hanako/5", shared.getStringExtra(Intent.EXTRA_TEXT))
    }

    /** The server's answers for the presenter; only a delete is expected. */
    private class FakeCollectRepository(private val deleteResult: Observable<String>) : CollectRepository {
        val deleted = mutableListOf<Long>()

        override fun getShareUrl(collectId: Long): Observable<String> {
            deleted += collectId
            return deleteResult
        }

        override fun getCollect(collectId: Long): Observable<CollectModel> = Observable.never()
        override fun getComments(collectId: Long, page: Int, pageSize: Int): Observable<List<CommentModel>> = Observable.never()
        override fun addComment(collectId: Long, comment: String?): Observable<CommentModel> = Observable.never()
        override fun updateCollectOrder(collectId: Long?, order: Int?): Observable<Boolean> = Observable.never()
        override fun getRecommendItems(collectId: Long): Observable<List<RecommendItemModel>> = Observable.never()
        override fun getShareText(collectId: Long): Observable<String> = Observable.never()
        override fun followCollect(collectId: Long): Observable<ApiResponse<Any>> = Observable.never()
        override fun unfollowCollect(collectId: Long): Observable<ApiResponse<Any>> = Observable.never()
    }
}
