package unnamed

import android.content.Intent
import com.valvilio.room.AppTestRunner
import com.valvilio.room.legacy.services.api.ApiResponse
import com.valvilio.room.model.ItemModel
import com.valvilio.room.model.coordinate.CoordinateIchibaItemModel
import io.reactivex.Observable
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.shadows.ShadowLooper

/** The bookmarks and purchase history tabs of the coordinate item picker page the user's items through this presenter. */
@RunWith(AppTestRunner::class)
class CoordinateViewModelPresenterTest {

    @Test
    fun theBookmarksTabLoadsItsPagesAndAnEmptyPageEndsTheList() {
        val view = FakeView("bookmark")
        val presenter = CoordinateViewModelPresenter(view)
        val repository = FakeItemRepository(page(200, "Shirt", "Cap"))
        presenter.repository = repository
        view.model.categoryKey = "100371"

        presenter.fetchCoordinateItems("token")
        ShadowLooper.idleMainLooper()

        // Signed out, the user id is 0; the service names the tab's list.
        assertEquals(listOf("0 1 token Rz=100371 bookmark"), repository.asked)
        assertEquals(listOf("Shirt", "Cap"), view.model.items.map { it.itemModel.name })
        assertTrue(view.model.hasMore)
        assertFalse(view.model.loadingState.value!!)
        assertEquals(1, view.updates)

        repository.answer = page(200)
        view.model.page = 2
        presenter.fetchCoordinateItems("token")
        ShadowLooper.idleMainLooper()

        assertEquals(listOf("Shirt", "Cap"), view.model.items.map { it.itemModel.name })
        assertFalse(view.model.hasMore)
    }

    @Test
    fun aRefusedPageKeepsTheListAndStopsLoading() {
        val view = FakeView("purchase")
        val presenter = CoordinateViewModelPresenter(view)
        presenter.repository = FakeItemRepository(page(404))
        view.model.items.add(CoordinateIchibaItemModel(ItemModel(_name = "Shirt"), false))
        view.model.loadingState.value = true

        presenter.fetchCoordinateItems(null)
        ShadowLooper.idleMainLooper()

        assertEquals(listOf("Shirt"), view.model.items.map { it.itemModel.name })
        assertTrue(view.model.hasMore)
        assertFalse(view.model.loadingState.value!!)
        assertEquals(0, view.updates)
    }

    @Test
    fun aFailedNextPageIsAskedForAgainByTheNextLoad() {
        val view = FakeView("bookmark")
        val presenter = CoordinateViewModelPresenter(view)
        val repository = FakeItemRepository(page(200, "Shirt"))
        presenter.repository = repository
        presenter.fetchCoordinateItems(null)
        ShadowLooper.idleMainLooper()

        repository.answer = page(500)
        presenter.loadMore()
        ShadowLooper.idleMainLooper()
        repository.answer = page(200, "Cap")
        presenter.loadMore()
        ShadowLooper.idleMainLooper()

        assertEquals(listOf("1", "2", "2"), repository.asked.map { it.split(" ")[1] })
        assertEquals(listOf("Shirt", "Cap"), view.model.items.map { it.itemModel.name })
    }

    private fun page(code: Int, vararg names: String) = ApiResponse<List<ItemModel>>().apply {
        this.code = code
        data = names.map { ItemModel(_name = it) }
    }

    private class FakeItemRepository(var answer: ApiResponse<List<ItemModel>>) : ItemRepository {
        val asked = mutableListOf<String>()

        override suspend fun fetchItemsPage(userId: Long, page: Int, token: String?, rzCookie: String, fromService: String): ApiResponse<List<ItemModel>> {
            asked += "$userId $page $token $rzCookie $fromService"
            return answer
        }

        override fun getItem(itemCode: String, apiVersion: Int): Observable<ItemModel> = Observable.never()
        override fun searchCoordinateItems(keyword: String, page: Int): Observable<ApiResponse<List<CoordinateIchibaItemModel>>> = Observable.never()
        override fun getCoordinateItems(userId: Long?, afterId: Long?, afterIdConsumer: (id: Long) -> Unit): Observable<List<CoordinateIchibaItemModel>> = Observable.never()
    }

    private class FakeView(private val service: String) : FollowingView {
        val model = CoordinateViewModel()
        var updates = 0

        override fun updateItems() { updates++ }
        override fun getViewModel(): CoordinateViewModel = model
        override fun getFromService(): String = service
        override val parentCoreView: CoreView2? = null
        override fun launchActivity(intent: Intent, requestCode: Int?) {}
        override fun close() {}
        override fun showErrorDialog(message: String) {}
        override fun showErrorDialog(message: Int) {}
        override fun showErrorDialog(message: String, errorCode: Int) {}
        override fun showErrorDialog(message: Int, errorCode: Int) {}
        override fun showSnackBarError(message: String, errorCode: Int) {}
        override fun showSnackBarError(message: Int, errorCode: Int) {}
        override fun showLoadingDialog(message: String?) {}
        override fun hideLoadingDialog() {}
        override fun showLoginDialog() {}
        override fun getPgn(): String = "coordinate_item_bookmark"
        override fun getSsc(): String = "coordinate"
    }
}
