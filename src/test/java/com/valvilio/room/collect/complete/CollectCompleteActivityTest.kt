package com.valvilio.room.collect.complete

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.valvilio.room.AppTestRunner
import com.valvilio.room.R
import com.valvilio.room.model.CollectModel
import com.valvilio.room.model.CollectionModel
import com.valvilio.room.model.IchibaCategoryModel
import com.valvilio.room.model.ItemModel
import com.valvilio.room.model.UserModel
import com.valvilio.room.services.api.ApiResponse
import com.valvilio.room.services.api.CollectionApi
import com.valvilio.room.services.api.UserApi
import io.reactivex.Observable
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import java.lang.reflect.Proxy

@RunWith(AppTestRunner::class)
class CollectCompleteActivityTest {

    @After
    fun tearDown() {
        RxJavaPlugins.reset()
    }

    @Test
    fun aPostedCollectIsOfferedTheUsersCollectionsOfItsItemsCategory() {
        val collect = CollectModel(_id = 5L, _item = ItemModel(_categoryLv1Id = 100L))
        val activity = Robolectric.buildActivity(
            CollectCompleteActivity::class.java,
            CollectCompleteActivity.createIntent(ApplicationProvider.getApplicationContext(), collect, true)
        ).setup().get()
        // The requests run where the test runs; their results still reach the main thread.
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        val presenter = activity.presenter as CollectCompletePresenter
        val asked = mutableListOf<Any?>()
        presenter.userApi = userApi { userId, afterId ->
            asked += afterId
            ApiResponse<List<CollectionModel>>().apply {
                data = listOf(
                    CollectionModel(_id = 1L, _name = "Any category"),
                    CollectionModel(_id = 2L, _name = "Tops", _category = IchibaCategoryModel(100L, "Tops", 1)),
                    CollectionModel(_id = 3L, _name = "Shoes", _category = IchibaCategoryModel(200L, "Shoes", 1))
                )
            }
        }

        presenter.loadCollection()
        ShadowLooper.idleMainLooper()

        // One short page: no further page is asked for.
        assertEquals(listOf<Any?>(null), asked)
        assertEquals(listOf("Any category", "Tops"), shownNames(activity.findViewById(R.id.rv_collection)))
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.tv_add_to_collection).visibility)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.pb).visibility)
    }

    @Test
    fun aChosenCollectionGetsTheCollectAndARefusalSaysItWasNotAdded() {
        val collect = CollectModel(_id = 5L, _item = ItemModel(_categoryLv1Id = 100L))
        val activity = Robolectric.buildActivity(
            CollectCompleteActivity::class.java,
            CollectCompleteActivity.createIntent(ApplicationProvider.getApplicationContext(), collect, true)
        ).setup().get()
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        val presenter = activity.presenter as CollectCompletePresenter
        val added = mutableListOf<Pair<Long?, Long?>>()
        var refuse = false
        presenter.collectionApi = Proxy.newProxyInstance(CollectionApi::class.java.classLoader, arrayOf(CollectionApi::class.java)) { _, method, args ->
            when (method.name) {
                "postCollectToCollection" -> {
                    added += (args[0] as Long?) to (args[1] as Long?)
                    if (refuse) Observable.error(IllegalStateException("refused")) else Observable.just(ApiResponse<String>())
                }
                "getCollectionDetail" -> Observable.never<ApiResponse<CollectionModel>>()
                else -> error("unexpected call ${method.name}")
            }
        } as CollectionApi

        activity.onCollectionClick(CollectionModel(_id = 2L, _name = "Tops"))
        ShadowLooper.idleMainLooper()
        assertEquals(listOf<Pair<Long?, Long?>>(2L to 5L), added)
        assertEquals(activity.getString(R.string.collect_added), shownMessage())
        assertEquals(false, activity.viewModel.isAdding.value)

        refuse = true
        activity.onCollectionClick(CollectionModel(_id = 3L, _name = "Shoes"))
        ShadowLooper.idleMainLooper()
        assertEquals(activity.getString(R.string.collect_not_added), shownMessage())
    }

    @Test
    fun aPostedCollectIsSharedToXWithItsPageLinkAndAMissingAppIsNamed() {
        val collect = CollectModel(_id = 5L, _user = UserModel().apply { username = "aki" }, _content = "nice")
        val activity = Robolectric.buildActivity(
            CollectCompleteActivity::class.java,
            CollectCompleteActivity.createIntent(ApplicationProvider.getApplicationContext(), collect, true)
        ).setup().get()
        val share = activity.findViewById<View>(R.id.iv_twitter)

        share.performClick()
        assertEquals(activity.getString(R.string.app_not_installed, "Twitter"), ShadowToast.getTextOfLatestToast())
        assertEquals(false, activity.viewModel.twitterEnabled.value)
        assertNull(shadowOf(activity).nextStartedActivity)

        // X installed.
        val app = ComponentName("com.twitter.android", "com.twitter.android.StartActivity")
        shadowOf(activity.packageManager).addActivityIfNotPresent(app)
        shadowOf(activity.packageManager).addIntentFilterForActivity(app,
            IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) })
        share.performClick()
        val opened = shadowOf(activity).nextStartedActivity
        assertEquals("com.twitter.android", opened.`package`)
        assertEquals("nice ", opened.data!!.getQueryParameter("text"))
        assertTrue(opened.data!!.getQueryParameter("url")!!.startsWith("https://collections.example/aki/5?scid="))
    }

    private fun shownMessage() = ShadowDialog.getLatestDialog().findViewById<TextView>(android.R.id.message).text.toString()

    private fun shownNames(list: RecyclerView): List<String> {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        return (0 until list.childCount).map {
            list.getChildAt(it).findViewById<TextView>(R.id.tv_collection_name).text.toString()
        }
    }

    /** The server's answer to the user's collections; the other calls are not made here. */
    private fun userApi(collections: (Long?, Long?) -> ApiResponse<List<CollectionModel>>): UserApi =
        Proxy.newProxyInstance(UserApi::class.java.classLoader, arrayOf(UserApi::class.java)) { _, method, args ->
            check(method.name == "getRxUserCollections") { "unexpected call ${method.name}" }
            Observable.just(collections(args[0] as Long?, args[1] as Long?))
        } as UserApi
}
