package com.valvilio.room.collection.detail.comment

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.valvilio.room.AppTestRunner
import com.valvilio.room.R
import com.valvilio.room.collection.CollectionRepository
import com.valvilio.room.login.LoginActivity
import com.valvilio.room.model.CommentModel
import com.valvilio.room.model.UserModel
import io.reactivex.Observable
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import java.io.IOException
import java.lang.reflect.Proxy
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import unnamed.CommentPresenter

@RunWith(AppTestRunner::class)
class CommentListActivityTest {

    @After
    fun tearDown() {
        RxJavaPlugins.reset()
    }

    /** The comments of collection 7, three in all; their requests run where the test runs, and their results still reach the main thread. */
    private fun openCollectionComments(): CommentListActivity {
        val activity = Robolectric.buildActivity(
            CommentListActivity::class.java,
            CommentListActivity.createIntent(ApplicationProvider.getApplicationContext(), 7L, 3, true, null)
        ).setup().get()
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        return activity
    }

    @Test
    fun theCollectionsCommentsAreListedUnderItsCountWithMoreToLoad() {
        val activity = openCollectionComments()
        val presenter = activity.presenter as CommentPresenter
        val asked = mutableListOf<List<Any?>>()
        presenter.repository = repository { collectionId, from ->
            asked += listOf(collectionId, from)
            listOf(comment(1L, "Hana", "Lovely"), comment(2L, "Ken", "Where is it from?"))
        }

        presenter.loadComments()
        ShadowLooper.idleMainLooper()

        assertEquals(listOf(listOf<Any?>(7L, 0)), asked)
        assertEquals("Comments (3)", activity.findViewById<TextView>(R.id.comment_count_title).text.toString())
        assertEquals(listOf("Hana: Lovely", "Ken: Where is it from?"), rows(activity.findViewById(R.id.comment_list)).map {
            it.findViewById<TextView>(R.id.tv_commenter_username).text.toString() + ": " +
                it.findViewById<TextView>(R.id.tv_comment_content).text
        })
        // Two of three are in: the button for the rest shows.
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.post_button).visibility)
    }

    @Test
    fun aCommentPageThatFailsToLoadOfflineDoesNotEndTheApp() {
        val activity = openCollectionComments()
        // An error that no subscriber takes goes to RxJava's global handler, which ends the app on a phone.
        val uncaught = mutableListOf<Throwable>()
        RxJavaPlugins.setErrorHandler { uncaught += it }
        val presenter = activity.presenter as CommentPresenter
        presenter.repository = repository { _, _ -> throw IOException("offline") }

        presenter.loadComments()
        ShadowLooper.idleMainLooper()

        assertEquals(emptyList<Throwable>(), uncaught)
    }

    @Test
    fun aSignedOutUserTappingTheCommentBoxIsSentToSignIn() {
        val activity = Robolectric.buildActivity(
            CommentListActivity::class.java,
            CommentListActivity.createIntent(ApplicationProvider.getApplicationContext(), 7L, 0, true, null)
        ).setup().get()
        val box = activity.findViewById<View>(R.id.input)

        box.requestFocus()
        ShadowLooper.idleMainLooper()

        assertEquals(false, box.hasFocus())
        assertEquals(LoginActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    private fun comment(id: Long, name: String, text: String) = CommentModel().apply {
        this.id = id
        content = text
        user = UserModel().apply { fullname = name }
    }

    private fun rows(list: RecyclerView): List<View> {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        return (0 until list.childCount).map { list.getChildAt(it) }
    }

    /** The server's comment pages; the other calls are not made here. */
    private fun repository(comments: (Long?, Int) -> List<CommentModel>): CollectionRepository =
        Proxy.newProxyInstance(CollectionRepository::class.java.classLoader, arrayOf(CollectionRepository::class.java)) { _, method, args ->
            check(method.name == "getComments") { "unexpected call ${method.name}" }
            Observable.fromCallable { comments(args[0] as Long?, args[1] as Int) }
        } as CollectionRepository
}
