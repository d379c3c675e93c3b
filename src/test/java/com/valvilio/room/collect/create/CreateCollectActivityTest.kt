package com.valvilio.room.collect.create

import androidx.test.core.app.ApplicationProvider
import com.valvilio.room.AppTestRunner
import com.valvilio.room.collect.complete.CollectCompleteActivity
import com.valvilio.room.legacy.services.api.ApiResponse
import com.valvilio.room.model.CollectModel
import com.valvilio.room.model.HashtagsModel
import com.valvilio.room.model.ItemModel
import com.valvilio.room.model.PictureModel
import io.reactivex.Single
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import org.junit.After
import org.junit.Assert.assertEquals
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

    /** The server's answers: the item behind a code, and the new collect. */
    private class FakeCollectRepository(private val item: ItemModel) : CollectRepository4 {
        val codes = mutableListOf<String?>()
        val created = mutableListOf<String>()

        override fun getItemByCode(itemCode: String?): Single<ApiResponse<ItemModel>> {
            codes += itemCode
            return Single.just(ApiResponse<ItemModel>().apply { status = "success"; data = item })
        }

        override fun updateCollect(itemKey: String?, bu: String?, name: String?, content: String?, params: Map<String, String>): Single<CollectModel> {
            created += listOf(itemKey, bu, name, content, params["pictures"]).joinToString("|")
            return Single.just(CollectModel(_id = 1700777L, _item = item, _name = name, _content = content))
        }

        override fun getCachedHashtags(): Single<HashtagsModel> = Single.never()
        override fun putCollect(collectId: Long, pictures: String?, name: String?, content: String?, view: CollectPage): Single<CollectModel> = Single.never()
        override fun getItem(itemId: Long): Single<ItemModel> = Single.never()
        override fun getCollect(collectId: Long): Single<CollectModel> = Single.never()
    }
}
