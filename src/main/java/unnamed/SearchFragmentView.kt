package unnamed

import com.valvilio.room.search.SearchType
import com.valvilio.room.search.SearchViewModel

/**
 * The keyword search screen as its presenter drives it: the item and user pages with their
 * histories, the hot keywords of the item page, and the jump to the results.
 */
interface SearchFragmentView : CoreView2, Trackable {

    val viewModel: SearchViewModel

    fun initView(searchType: SearchType)

    fun setupView(searchType: SearchType)

    fun openSearchResultScreen()

    fun showItemHotKeywordsTitle(title: String?)

    fun showItemHotKeywords(keywords: List<String>?)

    fun showItemSearchHistory(history: List<String>?)

    fun showUserSearchHistory(history: List<String>?)

    fun updateSelectedTab(searchType: SearchType)
}
