package com.valvilio.room.collect.detail

import android.content.DialogInterface
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.test.core.app.ApplicationProvider
import com.valvilio.room.AppTestRunner
import com.valvilio.room.R
import com.valvilio.room.collect.CollectRepository
import com.valvilio.room.model.CollectModel
import com.valvilio.room.model.CommentModel
import com.valvilio.room.model.RecommendItemModel
import com.valvilio.room.services.api.ApiResponse
import com.valvilio.room.services.sso.SSOManager
import com.valvilio.room.utils.eventbus.CollectEditEvent
import io.reactivex.Observable
import java.lang.reflect.Proxy
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import okhttp3.MediaType
import okhttp3.ResponseBody
import org.greenrobot.eventbus.EventBus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import retrofit2.HttpException
import retrofit2.Response
import unnamed.CollectPinApi

@RunWith(AppTestRunner::class)
class CollectDetailPresenterTest {

    @Before
    fun setUp() {
        // The requests run where the test runs; their results still reach the main thread as in the app.
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
    }

    @After
    fun tearDown() {
        RxJavaPlugins.reset()
    }

    private fun start(repository: FakeCollectRepository): CollectDetailActivity {
        val activity = Robolectric.buildActivity(
            CollectDetailActivity::class.java,
            CollectDetailActivity.createIntent(ApplicationProvider.getApplicationContext(), 5L, "Blue shirt", true)
        ).setup().get()
        activity.presenter.collectRepository = repository
        activity.detailViewModel.collect = CollectModel(_id = 5L, _comments = 2)
        return activity
    }

    /** A shown comment row, as the screen tags it with its comment id. */
    private fun showComment(activity: CollectDetailActivity, commentId: Long): View {
        val row = View(activity).apply { setTag(R.id.tag_collect_detail_comment_id, commentId) }
        activity.findViewById<LinearLayout>(R.id.ll_recent_comments).addView(row)
        return row
    }

    private fun confirm(activity: CollectDetailActivity, commentId: Long) {
        activity.presenter.deleteComment(commentId)
        ShadowLooper.idleMainLooper()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        ShadowLooper.idleMainLooper()
    }

    private fun refused(code: String) = Observable.error<String>(HttpException(Response.error<String>(
        400, ResponseBody.create(MediaType.parse("application/json"), "{\"msg_code\":\"$code\"}")
    )))

    @Test
    fun aConfirmedCommentRemovalTakesTheCommentOffTheScreenAndOffTheCount() {
        val repository = FakeCollectRepository(Observable.just("ok"))
        val activity = start(repository)
        val comments = activity.findViewById<LinearLayout>(R.id.ll_recent_comments)
        val kept = showComment(activity, 41L)
        showComment(activity, 42L)

        activity.presenter.deleteComment(null)
        ShadowLooper.idleMainLooper()
        assertEquals(emptyList<Long>(), repository.deletedComments)

        confirm(activity, 42L)

        assertEquals(listOf(42L), repository.deletedComments)
        assertEquals(listOf(kept), (0 until comments.childCount).map { comments.getChildAt(it) })
        assertEquals(1, activity.detailViewModel.collect!!.comments)
        assertEquals(1, activity.detailViewModel.commentCount.value)
    }

    @Test
    fun aRefusedCommentRemovalKeepsTheCommentAndTheCount() {
        val repository = FakeCollectRepository(refused("R999"))
        val activity = start(repository)
        showComment(activity, 42L)

        confirm(activity, 42L)

        assertEquals(listOf(42L), repository.deletedComments)
        assertEquals(1, activity.findViewById<LinearLayout>(R.id.ll_recent_comments).childCount)
        assertEquals(2, activity.detailViewModel.collect!!.comments)
    }

    @Test
    fun aRemovalRefusedForADeletedCollectSaysSoAndOneOfAGoneCommentStillTakesItOff() {
        val deletedCollect = start(FakeCollectRepository(refused("R119")))
        showComment(deletedCollect, 42L)
        confirm(deletedCollect, 42L)
        assertEquals(deletedCollect.getString(R.string.error_r119),
            ShadowDialog.getLatestDialog().findViewById<TextView>(android.R.id.message).text.toString())
        assertEquals(1, deletedCollect.findViewById<LinearLayout>(R.id.ll_recent_comments).childCount)

        val goneComment = start(FakeCollectRepository(refused("R154")))
        showComment(goneComment, 42L)
        confirm(goneComment, 42L)
        assertEquals(0, goneComment.findViewById<LinearLayout>(R.id.ll_recent_comments).childCount)
        assertEquals(1, goneComment.detailViewModel.commentCount.value)
    }

    @Test
    fun aPostedCommentShowsFirstAndCountsAndARefusedOneSaysWhy() {
        val posted = CommentModel().apply { id = 77L; content = "Love it" }
        val repository = FakeCollectRepository(Observable.never(), comment = Observable.just(posted))
        val activity = start(repository)

        activity.presenter.postComment("   ")
        assertEquals(emptyList<String>(), repository.comments)

        activity.presenter.postComment("Love it")
        ShadowLooper.idleMainLooper()
        assertEquals(listOf("5 Love it"), repository.comments)
        val first = activity.findViewById<LinearLayout>(R.id.ll_recent_comments).getChildAt(0)
        assertEquals(77L, first.getTag(R.id.tag_collect_detail_comment_id))
        assertEquals(3, activity.detailViewModel.commentCount.value)
        assertEquals(true, activity.detailViewModel.commented.value)

        val refusedActivity = start(FakeCollectRepository(Observable.never(), comment = refused("R151").map { posted }))
        refusedActivity.presenter.postComment("Love it")
        ShadowLooper.idleMainLooper()
        assertEquals(refusedActivity.getString(R.string.error_r151),
            ShadowDialog.getLatestDialog().findViewById<TextView>(android.R.id.message).text.toString())
        assertEquals(2, refusedActivity.detailViewModel.collect!!.comments)
    }

    @Test
    fun theOwnerPinsAndUnpinsTheCollectAndTheButtonFollows() {
        val activity = start(FakeCollectRepository(Observable.never()))
        val sent = mutableListOf<String>()
        activity.presenter.collectPinApi = Proxy.newProxyInstance(CollectPinApi::class.java.classLoader, arrayOf(CollectPinApi::class.java)) { _, method, args ->
            sent += "${method.name} ${args.firstOrNull { it is Map<*, *> }}"
            com.valvilio.room.legacy.services.api.ApiResponse<Map<String, Any>>()
        } as CollectPinApi
        val button = activity.findViewById<TextView>(R.id.btn_pin_collect)

        activity.presenter.pinCollect()
        ShadowLooper.idleMainLooper()
        assertEquals(listOf("pinCollect {global_collect_id=5}"), sent)
        assertEquals(true, activity.detailViewModel.collect!!.isPinned)
        assertEquals(activity.getString(R.string.unpin_button_name), button.text.toString())

        activity.presenter.unpinCollect()
        ShadowLooper.idleMainLooper()
        assertEquals("unpinCollect {global_collect_id=5}", sent.last())
        assertEquals(false, activity.detailViewModel.collect!!.isPinned)
        assertEquals(activity.getString(R.string.pin_button_name), button.text.toString())
    }

    @Test
    fun anEditOfThisCollectReloadsItAndAnEditOfAnotherDoesNot() {
        val repository = FakeCollectRepository(Observable.never(), Observable.just(CollectModel(_id = 5L, _name = "Edited shirt", _comments = 3)))
        val activity = start(repository)

        EventBus.getDefault().post(CollectEditEvent(CollectModel(_id = 6L)))
        ShadowLooper.idleMainLooper()
        assertEquals(emptyList<Long>(), repository.loaded)

        EventBus.getDefault().post(CollectEditEvent(CollectModel(_id = 5L)))
        ShadowLooper.idleMainLooper()
        assertEquals(listOf(5L), repository.loaded)
        assertEquals("Edited shirt", activity.detailViewModel.collect!!.name)
        assertEquals(3, activity.detailViewModel.commentCount.value)
    }

    @Test
    fun aRefusedLikeIsUndoneAndARateLimitShowsTheServersMessage() {
        val limited = Observable.error<ApiResponse<Any>>(HttpException(Response.error<Any>(429,
            ResponseBody.create(MediaType.parse("application/json"), "{\"code\":429,\"message\":\"Slow down\"}"))))
        val activity = start(FakeCollectRepository(Observable.never(), like = limited))
        activity.presenter.ssoManager = object : SSOManager(activity, null, unnamed.SessionManager2()) {
            override fun isLoggedIn() = true
        }
        var failed = false

        activity.presenter.like({}, { failed = true })
        ShadowLooper.idleMainLooper()

        assertTrue(failed)
        assertFalse(activity.detailViewModel.collect!!.isLiked)
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals("Slow down", dialog.findViewById<TextView>(android.R.id.message)!!.text.toString())
    }

    /** The server's answers for the presenter: comment deletes and collect loads. */
    private class FakeCollectRepository(
        private val deleteCommentResult: Observable<String>,
        private val collect: Observable<CollectModel> = Observable.never(),
        private val comment: Observable<CommentModel> = Observable.never(),
        private val like: Observable<ApiResponse<Any>> = Observable.never()
    ) : CollectRepository {
        val deletedComments = mutableListOf<Long>()
        val loaded = mutableListOf<Long>()
        val comments = mutableListOf<String>()

        override fun getShareText(collectId: Long): Observable<String> {
            deletedComments += collectId
            return deleteCommentResult
        }

        override fun getCollect(collectId: Long): Observable<CollectModel> {
            loaded += collectId
            return collect
        }

        override fun getShareUrl(collectId: Long): Observable<String> = Observable.never()
        override fun getComments(collectId: Long, page: Int, pageSize: Int): Observable<List<CommentModel>> = Observable.never()
        override fun addComment(collectId: Long, comment: String?): Observable<CommentModel> {
            comments += "$collectId $comment"
            return this.comment
        }
        override fun updateCollectOrder(collectId: Long?, order: Int?): Observable<Boolean> = Observable.never()
        override fun getRecommendItems(collectId: Long): Observable<List<RecommendItemModel>> = Observable.never()
        override fun followCollect(collectId: Long): Observable<ApiResponse<Any>> = like
        override fun unfollowCollect(collectId: Long): Observable<ApiResponse<Any>> = Observable.never()
    }
}
