package unnamed

import android.content.Intent
import com.valvilio.baas.sdk.rae.AccessToken
import com.valvilio.room.AppTestRunner
import com.valvilio.room.R
import com.valvilio.room.model.CollectModel
import com.valvilio.room.model.CouponModel
import com.valvilio.room.model.RoomCategoryModel
import com.valvilio.room.model.ShopItemModel
import com.valvilio.room.model.UserModel
import com.valvilio.room.model.coordinate.CoordinateModel
import com.valvilio.room.search.SearchType
import com.valvilio.room.legacy.services.api.ApiResponse
import com.valvilio.room.services.sso.Session
import com.valvilio.room.services.sso.SessionBuilder
import io.reactivex.Observable
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import java.net.UnknownHostException

/**
 * Search results over a fake search API: the first page replaces the list and records the keyword in
 * the signed-in user's history, later pages append, an empty page ends paging, an empty first page
 * says there are no results, and an unreachable server ends loading with the offline message.
 */
@RunWith(AppTestRunner::class)
class SearchResultPresenterTest {

    private class FakeApi : RoomApiService {
        val pages = ArrayList<Observable<ApiResponse<List<CollectModel>>>>()
        val requested = ArrayList<Long>()
        override fun searchCollectsPaged(query: String, recollects: Long, comments: Long, likes: Long, page: Long,
                                         apiVersion: Int, userId: Long?, isOriginalImage: Boolean):
                Observable<ApiResponse<List<CollectModel>>> {
            requested.add(page)
            return pages.removeAt(0)
        }
        var coupons: List<CouponModel> = emptyList()
        val couponKeywords = ArrayList<String>()
        override fun searchCoupons(sid: String, keyword: String): Observable<List<CouponModel>> {
            couponKeywords.add(keyword)
            return Observable.just(coupons)
        }
        override fun getRoomShopItems(roomShopId: Long, page: Long, isOriginalImage: Boolean): Observable<ApiResponse<ShopItemModel>> = TODO()
        override suspend fun searchCoordinates(query: String, total: Int): List<CoordinateModel> = TODO()
        override suspend fun searchCollects(query: String, total: Int, recollects: Int?, comments: Int?, likes: Int?,
                                            userId: String?, isOriginalImage: Boolean): List<CollectModel> = TODO()
        override fun getRoomCategories(): Observable<List<RoomCategoryModel>> = TODO()
        override fun followUser(userId: Long): Observable<ApiResponse<Any>> = TODO()
        override fun searchUsers(keyword: String, interest: String, followers: Long, collects: Long, rank: String,
                                 page: Long): Observable<ApiResponse<List<UserModel>>> = TODO()
        override fun getCollect(collectionId: Long): Observable<CollectModel> = TODO()
        override fun deleteCollect(collectId: Long): Observable<ApiResponse<Any>> = TODO()
    }

    private class FakeView : SearchResultView {
        val model = SearchResultViewModel()
        var shownCount: String? = null
        var shownMessage: String? = null
        var progress = false
        val snackbars = ArrayList<Int>()
        override fun getSearchResultViewModel() = model
        override fun initData() {}
        override fun initView() {}
        override fun setupViewModel() {}
        override fun enablePitariBanner() {}
        override fun clearSearchResultPage(isItemSearch: Boolean) {}
        override fun showProgressView(headerPagination: Boolean) { progress = true }
        override fun hideProgressView() { progress = false }
        override fun showItemSearchResult(itemResultCount: String?, errorMessage: String?) {
            shownCount = itemResultCount; shownMessage = errorMessage
        }
        override fun updateUserSearchPage(users: MutableList<UserModel>?, userResultCount: String?, headerPagination: Boolean) {}
        override fun updateFilterUi(itemOrShopSearch: Boolean, notShopSearch: Boolean, filterEnabled: Boolean) {}
        override fun updateItemView(collectModel: CollectModel) {}
        override fun updateUserView(userModel: UserModel) {}
        override fun collectAfterLogin(collectModel: CollectModel) {}
        override fun handleCollectDetailResult(originalCollectId: Long?) {}
        override fun openShareScreen(shareKeyword: String) {}
        override val parentCoreView: CoreView2? = null
        override fun launchActivity(intent: Intent, requestCode: Int?) {}
        override fun close() {}
        override fun showErrorDialog(message: String) {}
        override fun showErrorDialog(message: Int) {}
        override fun showErrorDialog(message: String, errorCode: Int) {}
        override fun showErrorDialog(message: Int, errorCode: Int) {}
        override fun showSnackBarError(message: String, errorCode: Int) {}
        override fun showSnackBarError(message: Int, errorCode: Int) { snackbars.add(message) }
        override fun showLoadingDialog(message: String?) {}
        override fun hideLoadingDialog() {}
        override fun showLoginDialog() {}
        override fun getPgn() = "searchresult_item"
        override fun getSsc() = "search"
    }

    private val api = FakeApi()
    private val view = FakeView()
    private lateinit var presenter: SearchResultPresenter

    @Before
    fun setUp() {
        // The requests run where the test runs; their results still reach the main thread as in the app.
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        presenter = SearchResultPresenter(view)
        presenter.searchApi = api
        // The app's own session (signed out) reaches the legacy one on the main thread; it lands before a test signs in.
        ShadowLooper.idleMainLooper()
        view.model.searchType = SearchType.itemSearchInRoom
        view.model.keyword = "bag"
    }

    @After
    fun tearDown() {
        presenter.userSession.emit(Session.EMPTY)
        presenter.onDestroy()
        RxJavaPlugins.reset()
    }

    private fun page(count: String, vararg ids: Long) = Observable.just(ApiResponse<List<CollectModel>>().apply {
        this.count = count
        data = ids.map { id -> CollectModel().apply { this.id = id } }
    })

    private fun load(page: Long) {
        view.model.page = page
        presenter.loadSearchPage()
        ShadowLooper.idleMainLooper()
    }

    @Test
    fun resultsPageUntilAnEmptyPageAndRecordTheKeyword() {
        val session = SessionBuilder.create()
        session.user = UserModel().apply { id = 7L }
        session.accessToken = AccessToken()
        presenter.userSession.emit(session.build())
        api.pages += page("3", 1, 2)
        api.pages += page("3", 3)
        api.pages += page("3")

        load(1)
        assertEquals(listOf(1L, 2L), view.model.collects.map { it.id })
        assertEquals("3", view.shownCount)
        assertEquals("", view.shownMessage)
        assertFalse(view.model.isLoading)
        assertFalse(view.progress)
        assertEquals(listOf("bag"), presenter.historyStorage.getList("item_search_history", "7", String::class.java))

        load(2)
        load(3)
        assertEquals(listOf(1L, 2L, 3L), view.model.collects.map { it.id })
        assertEquals(listOf(1L, 2L, 3L), api.requested)
        assertFalse(view.model.hasMoreItems())
    }

    @Test
    fun emptyFirstPageSaysNoResultsAndOfflineShowsTheOfflineMessage() {
        api.pages += page("0")
        load(1)
        assertEquals("0", view.shownCount)
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.search_no_item_result_found), view.shownMessage)
        assertFalse(view.model.hasMoreItems())

        api.pages += Observable.error(UnknownHostException("no server"))
        load(1)
        assertFalse(view.model.isLoading)
        assertFalse(view.progress)
        assertEquals(listOf(R.string.error_network_offline), view.snackbars)
    }

    @Test
    fun aSignedInSearchShowsTheFixedAmountCouponsForItsKeywordAfterEachTenResults() {
        val session = SessionBuilder.create()
        session.user = UserModel().apply { id = 7L }
        session.accessToken = AccessToken()
        presenter.userSession.emit(session.build())
        // Words the launch's payload names never reach the coupon search.
        presenter.historyStorage.save("pref_key_pay_load", "coupon_negative_keyword", listOf("free"))
        view.model.keyword = "free #bag"
        api.coupons = listOf(CouponModel(itemId = 1), CouponModel(itemId = 2, discountType = 2))
        api.pages += page("12", *LongArray(12) { it + 1L })

        load(1)

        assertEquals(listOf("bag"), api.couponKeywords)
        assertEquals(listOf(1), view.model.coupons.map { it.itemId })
        assertEquals(13, view.model.displayItems.size)
        assertEquals(1, (view.model.displayItems[10] as CouponModel).itemId)
    }
}
