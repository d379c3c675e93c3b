package com.valvilio.room.collect.create

import android.view.View
import androidx.test.core.app.ApplicationProvider
import com.valvilio.room.AppTestRunner
import com.valvilio.room.collect.complete.CollectCompleteActivity
import com.valvilio.room.legacy.services.api.ApiResponse
import com.valvilio.room.model.CollectModel
import com.valvilio.room.model.HashtagsModel
import com.valvilio.room.model.ItemModel
import com.valvilio.room.model.PictureModel
import com.valvilio.room.model.RecoHashtagsModel
import com.valvilio.room.model.RecommendedHashtags
import io.reactivex.Single
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import java.io.IOException
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import unnamed.CollectRepository4
import unnamed.EntryPointConfig

@RunWith(AppTestRunner::class)
class CreateCollectActivityTest {

    @After
    fun tearDown() {
        RxJavaPlugins.reset()
    }

    @Test
    fun anItemFromItsCodeIsCollectedWithItsPicturesAndTextAndTheCompleteScreenOpens() {
        val context = ApplicationProvider.getApplicationContext<android.content.Context>()
        val activity = Robolectric.buildActivity(CreateCollectActivity::class.java).setup().get()
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        val repository = FakeCollectRepository(ItemModel(_key = "shop:123", _name = "Linen shirt",
            _pictures = listOf(PictureModel(_id = 3L), PictureModel(_id = 5L))))
        val presenter = activity.presenter as CreateCollectPresenter
        presenter.repository = repository
        // Opened from a scanned or linked item code, as the web view and deep links open it.
        activity.intent = CreateCollectActivity.createIntent(context, "shop:123",
            CreateCollectActivity.CollectMode.NEW_COLLECT, EntryPointConfig.EntryPoint.deeplink_webview, "webview")
        activity.readIntentExtras()
        presenter.init()
        ShadowLooper.idleMainLooper()

        assertEquals(listOf("shop:123"), repository.codes)
        assertEquals(listOf(3L, 5L), activity.suggestedImageAdapter.imagePictures.map { it.id })
        assertEquals("Linen shirt", activity.viewModel.collect!!.name)

        activity.binding.edCollectContent.setText("  Great for summer ")
        activity.submitCollect()
        ShadowLooper.idleMainLooper()

        assertEquals(listOf("shop:123|ichiba|Linen shirt|Great for summer|3,5"), repository.created)
        val next = shadowOf(activity).nextStartedActivityForResult
        assertEquals(CollectCompleteActivity::class.java.name, next.intent.component!!.className)
        assertEquals(1, next.requestCode)
    }

    @Test
    fun anItemFromThePurchaseHistoryOffersItsHashtagAndATapAddsItToTheText() {
        val context = ApplicationProvider.getApplicationContext<android.content.Context>()
        val activity = Robolectric.buildActivity(CreateCollectActivity::class.java).setup().get()
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        val repository = FakeCollectRepository(ItemModel(_key = "shop:123", _name = "Linen shirt", _pictures = listOf(PictureModel(_id = 3L))),
            hashtags = HashtagsModel(RecoHashtagsModel("Tags", RecommendedHashtags(null, "#bought", null)), null, null))
        val presenter = activity.presenter as CreateCollectPresenter
        presenter.repository = repository
        activity.intent = CreateCollectActivity.createIntent(context, "shop:123",
            CreateCollectActivity.CollectMode.NEW_COLLECT, EntryPointConfig.EntryPoint.ichiba_purchasehistory, "purchasehistory")
        activity.readIntentExtras()
        presenter.init()
        ShadowLooper.idleMainLooper()

        val chips = activity.binding.layoutRecommendedHashtags.flowHashtagsRecommended
        assertEquals(1, chips.childCount)
        activity.binding.edCollectContent.setText("Soft")
        chips.findViewWithTag<View>("#bought").performClick()

        assertEquals("Soft #bought", activity.binding.edCollectContent.text.toString().trim())
        assertEquals("#bought ", activity.viewModel.query)
    }

    @Test
    fun anEditedCollectKeepsItsOwnAndItemPicturesApartAndIsSavedInPlace() {
        val context = ApplicationProvider.getApplicationContext<android.content.Context>()
        // The request runs where the test runs; with no server here the first load fails.
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        val activity = Robolectric.buildActivity(CreateCollectActivity::class.java,
            CreateCollectActivity.createIntent(context, 1700123L, CreateCollectActivity.CollectMode.EDIT_COLLECT)).setup().get()
        ShadowLooper.idleMainLooper()
        assertFalse(activity.isFinishing)

        val collect = CollectModel(_id = 1700123L, _name = "Linen shirt", _content = "Old text", _item = ItemModel(_key = "shop:123"),
            _imagePictures = listOf(PictureModel(_id = 3L, _isOrigin = "1"), PictureModel(_id = 5L)))
        val repository = FakeCollectRepository(ItemModel(), collect)
        val presenter = activity.presenter as CreateCollectPresenter
        presenter.repository = repository
        presenter.init()
        ShadowLooper.idleMainLooper()

        assertEquals(listOf(3L), activity.imageAdapter.imagePictures.map { it.id })
        assertEquals(listOf(5L), activity.suggestedImageAdapter.imagePictures.map { it.id })

        activity.binding.edCollectContent.setText("New text")
        activity.submitCollect()
        ShadowLooper.idleMainLooper()

        assertEquals(listOf("1700123|3,5|Linen shirt|New text"), repository.edited)
        assertEquals(emptyList<String>(), repository.created)
        val next = shadowOf(activity).nextStartedActivityForResult.intent
        assertEquals(CollectCompleteActivity::class.java.name, next.component!!.className)
        // The complete screen is told this was an edit, not a new collect.
        assertEquals(false, next.getBooleanExtra("CollectCompleteActivityis-collect", true))
    }

    @Test
    fun aReCollectPostsTheItemsPicturesAgainUnderTheOriginalCollect() {
        val context = ApplicationProvider.getApplicationContext<android.content.Context>()
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        val activity = Robolectric.buildActivity(CreateCollectActivity::class.java,
            CreateCollectActivity.createIntent(context, 1700123L, CreateCollectActivity.CollectMode.RE_COLLECT)).setup().get()
        ShadowLooper.idleMainLooper()
        val item = ItemModel(_key = "shop:123", _name = "Linen shirt", _pictures = listOf(PictureModel(_id = 8L)))
        val original = CollectModel(_id = 1700123L, _name = "Linen shirt", _content = "Someone else's words", _item = item)
        val repository = FakeCollectRepository(item, original)
        val presenter = activity.presenter as CreateCollectPresenter
        presenter.repository = repository
        presenter.init()
        ShadowLooper.idleMainLooper()

        assertEquals(listOf(8L), activity.suggestedImageAdapter.imagePictures.map { it.id })
        assertEquals("", activity.viewModel.collect!!.content)
        activity.submitCollect()
        ShadowLooper.idleMainLooper()

        assertEquals(listOf("shop:123|ichiba|Linen shirt||8"), repository.created)
        assertEquals("1700123", repository.params.single()["parent_collect_id"])
        assertEquals(CollectCompleteActivity::class.java.name, shadowOf(activity).nextStartedActivityForResult.intent.component!!.className)
    }

    @Test
    fun aCollectThatFailsToSaveLeavesTheAppRunningOnTheForm() {
        val context = ApplicationProvider.getApplicationContext<android.content.Context>()
        val activity = Robolectric.buildActivity(CreateCollectActivity::class.java).setup().get()
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        val repository = FakeCollectRepository(ItemModel(_key = "shop:123", _name = "Linen shirt",
            _pictures = listOf(PictureModel(_id = 3L))), createError = IOException("offline"))
        val presenter = activity.presenter as CreateCollectPresenter
        presenter.repository = repository
        activity.intent = CreateCollectActivity.createIntent(context, "shop:123",
            CreateCollectActivity.CollectMode.NEW_COLLECT, EntryPointConfig.EntryPoint.deeplink_webview, "webview")
        activity.readIntentExtras()
        presenter.init()
        ShadowLooper.idleMainLooper()
        // An error that no subscriber takes goes to RxJava's global handler, which ends the app on a phone.
        val uncaught = mutableListOf<Throwable>()
        RxJavaPlugins.setErrorHandler { uncaught += it }

        activity.submitCollect()
        ShadowLooper.idleMainLooper()

        assertEquals(listOf("shop:123|ichiba|Linen shirt||3"), repository.created)
        assertEquals(emptyList<Throwable>(), uncaught)
        assertNull(shadowOf(activity).nextStartedActivityForResult)
    }

    /** The server's answers: the item behind a code, and the new collect. */
    private class FakeCollectRepository(private val item: ItemModel, private val collect: CollectModel? = null, private val hashtags: HashtagsModel? = null,
                                        private val createError: Throwable? = null) : CollectRepository4 {
        val codes = mutableListOf<String?>()
        val created = mutableListOf<String>()
        val edited = mutableListOf<String>()
        val params = mutableListOf<Map<String, String>>()

        override fun getItemByCode(itemCode: String?): Single<ApiResponse<ItemModel>> {
            codes += itemCode
            return Single.just(ApiResponse<ItemModel>().apply { status = "success"; data = item })
        }

        override fun updateCollect(itemKey: String?, bu: String?, name: String?, content: String?, params: Map<String, String>): Single<CollectModel> {
            created += listOf(itemKey, bu, name, content, params["pictures"]).joinToString("|")
            this.params += params
            if (createError != null) return Single.error(createError)
            return Single.just(CollectModel(_id = 1700777L, _item = item, _name = name, _content = content))
        }

        override fun getCachedHashtags(): Single<HashtagsModel> = if (hashtags != null) Single.just(hashtags) else Single.never()
        override fun putCollect(collectId: Long, pictures: String?, name: String?, content: String?, view: CollectPage): Single<CollectModel> {
            edited += listOf(collectId, pictures, name, content).joinToString("|")
            return Single.just(collect!!)
        }

        override fun getCollect(collectId: Long): Single<CollectModel> = Single.just(collect!!)
        override fun getItem(itemId: Long): Single<ItemModel> = Single.never()
    }
}
