package unnamed

import com.valvilio.room.model.CollectModel
import com.valvilio.room.model.UserModel

/**
 * The search results screen as its presenter drives it: the item, user or shop result lists, the
 * filter bar and the progress of a page load.
 */
interface SearchResultView : CoreView2, Trackable {

    fun getSearchResultViewModel(): SearchResultViewModel

    fun initData()

    fun initView()

    fun setupViewModel()

    fun enablePitariBanner()

    fun clearSearchResultPage(isItemSearch: Boolean)

    fun showProgressView(headerPagination: Boolean)

    fun hideProgressView()

    fun showItemSearchResult(itemResultCount: String?, errorMessage: String?)

    fun updateUserSearchPage(users: MutableList<UserModel>?, userResultCount: String?, headerPagination: Boolean)

    fun updateFilterUi(itemOrShopSearch: Boolean, notShopSearch: Boolean, filterEnabled: Boolean)

    fun updateItemView(collectModel: CollectModel)

    fun updateUserView(userModel: UserModel)

    fun collectAfterLogin(collectModel: CollectModel)

    fun handleCollectDetailResult(originalCollectId: Long?)

    fun openShareScreen(shareKeyword: String)
}
