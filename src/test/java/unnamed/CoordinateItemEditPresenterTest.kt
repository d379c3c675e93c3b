package unnamed

import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import com.valvilio.room.AppTestRunner
import com.valvilio.room.R
import com.valvilio.room.coordinate.edit.EditCoordinateActivity
import com.valvilio.room.coordinate.edit.EditCoordinateViewModel
import com.valvilio.room.legacy.services.api.ApiResponse
import com.valvilio.room.model.ItemModel
import com.valvilio.room.model.coordinate.CoordinateIchibaItemModel
import com.valvilio.room.model.coordinate.CoordinateModel
import com.valvilio.room.model.coordinate.ProductModel
import io.reactivex.Observable
import io.reactivex.plugins.RxJavaPlugins
import java.net.UnknownHostException
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith

/** The item editor of a coordinate fetches the marketplace item the member picked. */
@RunWith(AppTestRunner::class)
class CoordinateItemEditPresenterTest {

    @After
    fun tearDown() {
        RxJavaPlugins.reset()
    }

    @Test
    fun aPickedItemThatCannotBeFetchedOfflineShowsTheOfflineBarAndLeavesTheAppRunning() {
        // Errors that reach no subscriber end the app; here they are collected instead.
        val undelivered = mutableListOf<Throwable>()
        RxJavaPlugins.setErrorHandler { undelivered += it }
        val view = FakeView()
        val presenter = CoordinateItemEditPresenter(view)
        presenter.ichibaItemRepository = OfflineItemRepository()

        presenter.fetchIchibaItem(ProductModel(null, "shop:1", 1000, false, "Shirt", "https://item.example/1",
            null, null, null, null, null, null))

        assertEquals(listOf(R.string.error_network_offline), view.snackBars)
        assertEquals(emptyList<Throwable>(), undelivered)
    }

    private class OfflineItemRepository : ItemRepository {
        override fun getItem(itemCode: String, apiVersion: Int): Observable<ItemModel> = Observable.error(UnknownHostException())
        override suspend fun fetchItemsPage(userId: Long, page: Int, token: String?, rzCookie: String, fromService: String): ApiResponse<List<ItemModel>> =
            throw UnsupportedOperationException()
        override fun searchCoordinateItems(keyword: String, page: Int): Observable<ApiResponse<List<CoordinateIchibaItemModel>>> = Observable.never()
        override fun getCoordinateItems(userId: Long?, afterId: Long?, afterIdConsumer: (id: Long) -> Unit): Observable<List<CoordinateIchibaItemModel>> = Observable.never()
    }

    private class FakeView : ImageCropView {
        val snackBars = mutableListOf<Int>()
        override val viewModel = CoordinateEditViewModel2()
        private val editViewModel = EditCoordinateViewModel()

        override fun initViewModel() {}
        override fun showCroppedImage(croppedBitmap: Bitmap?) {}
        override fun navigateScreen(actionId: Int, bundle: Bundle?) {}
        override fun saveDraft(onSuccess: (CoordinateModel) -> Unit) {}
        override fun postCoordinate() {}
        override fun finish(result: EditCoordinateActivity.SaveResult?) {}
        override fun showWarning(message: String) {}
        override fun showWarning(message: Int) {}
        override fun trackClickEvent(ssc: String, pageName: String, buttonName: String, itemCode: Array<String>?) {}
        override fun getEditCoordinateViewModel(): EditCoordinateViewModel = editViewModel
        override fun onBackPressed(): Boolean = false
        override val parentCoreView: CoreView2? = null
        override fun launchActivity(intent: Intent, requestCode: Int?) {}
        override fun close() {}
        override fun showErrorDialog(message: String) {}
        override fun showErrorDialog(message: Int) {}
        override fun showErrorDialog(message: String, errorCode: Int) {}
        override fun showErrorDialog(message: Int, errorCode: Int) {}
        override fun showSnackBarError(message: String, errorCode: Int) {}
        override fun showSnackBarError(message: Int, errorCode: Int) { snackBars += message }
        override fun showLoadingDialog(message: String?) {}
        override fun hideLoadingDialog() {}
        override fun showLoginDialog() {}
        override fun getPgn(): String = "coordinate_item_edit"
        override fun getSsc(): String = "coordinate"
    }
}
