package com.valvilio.room.search.search_result

import android.app.Activity
import android.content.Intent
import android.view.View
import com.valvilio.room.AppTestRunner
import com.valvilio.room.R
import com.valvilio.room.common.navigation.MainNaviActivity
import com.valvilio.room.common.navigation.NavigationPresenter
import com.valvilio.room.legacy.services.api.ApiResponse
import com.valvilio.room.model.CollectModel
import com.valvilio.room.model.CouponModel
import com.valvilio.room.model.RoomCategoryModel
import com.valvilio.room.model.ShopItemModel
import com.valvilio.room.model.UserModel
import com.valvilio.room.model.coordinate.CoordinateModel
import com.valvilio.room.search.SearchType
import io.reactivex.Observable
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowLooper
import unnamed.RoomApiService
import unnamed.SearchResultPresenter

@RunWith(AppTestRunner::class)
class SearchResultFragmentTest {

    @Test
    fun searchingInAUsersRoomNamesTheRoomAboveTheResults() {
        val activity = Robolectric.buildActivity(MainNaviActivity::class.java).setup().get()
        ShadowLooper.idleMainLooper()

        (activity.presenter as NavigationPresenter).openSearch("bag", SearchType.itemSearchInUser, "", 7L, "", "Aki")
        ShadowLooper.idleMainLooper()

        val results = activity.getCurrentFragment() as SearchResultFragment
        assertEquals(View.VISIBLE, results.mBinding.shopHeader.visibility)
        assertEquals(activity.getString(R.string.search_result_from_user_full_name, "Aki"), results.mBinding.headerText.text.toString())
    }

    /** The user search the server would answer: records each request's sort and paging. */
    private class FakeUserSearchApi : RoomApiService {
        val requests = ArrayList<String>()
        override fun searchUsers(keyword: String, interest: String, followers: Long, collects: Long, rank: String,
                                 page: Long): Observable<ApiResponse<List<UserModel>>> {
            requests.add("$keyword followers=$followers collects=$collects rank=$rank page=$page")
            return Observable.just(ApiResponse<List<UserModel>>().apply {
                count = "2"
                // One page of two: the list's scroll listener asks for the next, which is empty.
                data = if (page == 1L) listOf(UserModel().apply { id = 1L }, UserModel().apply { id = 2L }) else emptyList()
            })
        }
        override fun searchCollectsPaged(query: String, recollects: Long, comments: Long, likes: Long, page: Long,
                                         apiVersion: Int, userId: Long?, isOriginalImage: Boolean):
                Observable<ApiResponse<List<CollectModel>>> = TODO()
        override fun searchCoupons(sid: String, keyword: String): Observable<List<CouponModel>> = TODO()
        override fun getRoomShopItems(roomShopId: Long, page: Long, isOriginalImage: Boolean): Observable<ApiResponse<ShopItemModel>> = TODO()
        override suspend fun searchCoordinates(query: String, total: Int): List<CoordinateModel> = TODO()
        override suspend fun searchCollects(query: String, total: Int, recollects: Int?, comments: Int?, likes: Int?,
                                            userId: String?, isOriginalImage: Boolean): List<CollectModel> = TODO()
        override fun getRoomCategories(): Observable<List<RoomCategoryModel>> = Observable.just(emptyList())
        override fun followUser(userId: Long): Observable<ApiResponse<Any>> = TODO()
        override fun getCollect(collectionId: Long): Observable<CollectModel> = TODO()
        override fun deleteCollect(collectId: Long): Observable<ApiResponse<Any>> = TODO()
    }

    @After
    fun tearDown() {
        RxJavaPlugins.reset()
    }

    @Test
    fun choosingASortOnTheFilterScreenReloadsTheUserResultsWithIt() {
        val activity = Robolectric.buildActivity(MainNaviActivity::class.java).setup().get()
        ShadowLooper.idleMainLooper()
        (activity.presenter as NavigationPresenter).openSearch("aki", SearchType.userSearch, "", 0L, "", "")
        ShadowLooper.idleMainLooper()
        val results = activity.getCurrentFragment() as SearchResultFragment
        val api = FakeUserSearchApi()
        (results.presenter as SearchResultPresenter).searchApi = api
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }

        // The filter screen hands back the groups it was given with "100+ followers" chosen, and a rank.
        val sizeFilters = results.viewModel.filterViewModel.sizeFilters!!
        sizeFilters[0].selected = sizeFilters[0].child[2]
        val chosen = Intent().putExtra("user_filter", ArrayList(sizeFilters))
            .putExtra("rank_filter", arrayListOf("gold"))
            .putExtra("category_filter", ArrayList<RoomCategoryModel>())
        results.onActivityResult(SearchResultFragment.REQUEST_SEARCH_FILTER, Activity.RESULT_OK, chosen)
        ShadowLooper.idleMainLooper()

        assertEquals("aki followers=100 collects=0 rank=gold page=1", api.requests.first())
        assertEquals(2, results.userAdapter.itemCount)
        assertEquals(View.GONE, results.mBinding.itemResultMessage.visibility)
    }
}
