/*
 * Picks the search screen fragment for an incoming Intent. When the Intent has data,
 * resolveFragment lets DeepLink classify it: search and shop links become result fragments
 * configured from query parameters, and every other link is read as a hashtag link through
 * HashTagUtil. Without data, the extras choose between the filter fragment and the search
 * fragment. The companion builders can also be called without an Intent, and clearFilters resets
 * the activity-scoped FilterViewModel.
 */
package com.valvilio.room.search

import unnamed.FilterViewModel
import com.valvilio.room.model.RoomCategoryModel
import com.valvilio.room.model.FilterModel
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProviders
import com.valvilio.room.search.search_result.SearchResultFragmentBuilder
import com.valvilio.room.search.search_result.filter.SearchFilterFragment
import com.valvilio.room.search.search_result.filter.SearchFilterFragmentBuilder
import com.valvilio.room.services.deeplink.DeepLink
import com.valvilio.room.utils.StringUtils
import com.valvilio.room.utils.UriUtil

class SearchNavigateHelper(val intent: Intent) {

    fun resolveFragment(): Fragment {
        val data = intent.data
        var fragment: Fragment
        // DeepLink is built even for null data but is only consulted when data is non-null.
        val linkMode = DeepLink(data)
        if (data != null) {

            fragment = if (linkMode.isSearchOrShopPage) {
                val keyword = data.getQueryParameter("keyword") ?: ""
                val builder = if (linkMode.isShopPage) {
                    // The shop id is the last path segment. A missing or non-numeric segment gives
                    // 0.
                    val shopId = data.lastPathSegment?.toLongOrNull() ?: 0
                    val shopName = intent.extras?.get("shop_name")?.toString() ?: ""
                    // A shop search starts with an empty keyword, and any keyword parameter is
                    // ignored.
                    SearchResultFragmentBuilder("")
                        .withSearchType(SearchType.shopSearch)
                        .withShopId(shopId)
                        .withShopName(shopName)
                        .withOriginalFilter(parseLongParam(data, "original_photo"))

                } else {
                    if (linkMode.isUserSearchPage) {
                        SearchResultFragmentBuilder(Uri.decode(keyword))
                            .withSearchType(SearchType.userSearch)
                            .withChannel("search")
                            .withFollowerCount(parseLongParam(data, "follower"))
                            .withItemCount(parseLongParam(data, "items"))
                            .withRank(parseRankParam(data))
                            .withInterests(parseInterestParam(data))
                    } else {
                        // Item search defaults to searching in room, and isItemSearchWithUser
                        // switches it to searching within a user.
                        var searchType = SearchType.itemSearchInRoom
                        if (linkMode.isItemSearchWithUser) {
                            searchType = SearchType.itemSearchInUser
                        }
                        // The keyword is URI-decoded, so "red%20bag" becomes "red bag".
                        SearchResultFragmentBuilder(Uri.decode(keyword))
                            .withSearchType(searchType)
                            .withChannel("search")
                            .withCollectCount(parseLongParam(data, "colle"))
                            .withCommentCount(parseLongParam(data, "comment"))
                            .withLikeCount(parseLongParam(data, "like"))
                            .withUserId(parseLongParam(data, "user_id"))
                            .withOriginalFilter(parseLongParam(data, "original_photo"))
                    }
                }
                builder.build()

            } else { // this is hashtag link, navigate to SearchResultFragment
                // The link's authority holds the tag without '#', so '#' is added back. The link's
                // own channel is not used, and the channel is always "search".
                val pair = HashTagUtil.parseChannelLink(data)
                SearchResultFragmentBuilder("#" + pair.first).withHashTagSearch().withChannel(
                    "search"
                ).build()
            }
        } else {
            // Only the exact extra value "screen_filter" opens the filter screen. Null extras and
            // any other value open the search fragment.
            if (intent.extras?.get("screen_type") == "screen_filter") {
                fragment = createFilterFragment(intent.extras)
            } else {
                fragment = createSearchFragment(intent.extras)
            }
        }
        return fragment
    }

    /**
     * A missing or empty value gives 0, "-5" gives 0, "abc" gives 0 through the catch, and "12"
     * gives 12.
     */
    private fun parseLongParam(uri: Uri, param: String): Long? {
        return try {
            val value = UriUtil.getFirstQueryParameter(uri, param)
            val longValue = if (value.isNullOrEmpty()) 0L else value.toLong()

            // return 0 if number is negative
            if (longValue != null && longValue < 0) 0 else longValue
        } catch (e: NumberFormatException) {
            // return 0 when input is invalid
            0
        }
    }

    /**
     * Reads "rank" as comma-separated ids, each of which must be an integer from 1 to 6. "1,3,"
     * gives ["1","3"], while "1,7" or "1,,3" gives an empty list, because one bad id rejects the
     * whole list.
     */
    private fun parseRankParam(uri: Uri): ArrayList<String> {
        val rankingIds = UriUtil.getFirstQueryParameter(uri, "rank")
        var ranks = ArrayList<String>()

        if (!rankingIds.isNullOrEmpty()) {
            // dropLastWhile removes only trailing empty pieces, so empty pieces in the middle
            // still reach validation.
            ranks = ArrayList(rankingIds.split(",".toRegex()).dropLastWhile { it.isEmpty() })
            for (rank in ranks) {
                try {
                    val rankId = rank.toInt()
                    if (rankId > 6 || rankId <= 0) {
                        return ArrayList()
                    }
                } catch (e: NumberFormatException) {
                    return ArrayList()
                }
            }
        }
        return ranks
    }

    /**
     * Splits "interest" on commas with no validation, so "a,,b," gives ["a","","b"].
     */
    private fun parseInterestParam(uri: Uri): ArrayList<String> {
        val rankString = UriUtil.getFirstQueryParameter(uri, "interest")
        var interests = ArrayList<String>()
        if (!rankString.isNullOrEmpty()) {
            interests = ArrayList(rankString.split(",".toRegex()).dropLastWhile { it.isEmpty() })
        }
        return interests
    }

    companion object {
        /**
         * The channel comes from the Extra channel key and defaults to "search". userId is null
         * when there is no bundle and 0 when the key is missing.
         */
        fun createSearchFragment(intent: Bundle?): Fragment {
            var channel = "search"
            if (intent != null) {
                val channelExtra = intent.getString(Extra.getChannelKey(), "search")
                if (channelExtra != null) {
                    channel = channelExtra
                }
            }
            val userId = intent?.getLong("user_id", 0L)
            val userName = intent?.getString("user_name", null)

            return SearchFragmentBuilder(channel)
                .withUserId(userId)
                .withUserName(userName)
                .build()
        }

        fun createSearchResultFragment(
            keyword: String,
            searchType: SearchType,
            channel: String,
            userId: Long,
            searchSource: String,
            userName: String
        ): Fragment {
            // A keyword that StringUtils.isBlank reports as blank is passed as an empty string.
            val value = if (StringUtils.isBlank(keyword)) "" else keyword
            return SearchResultFragmentBuilder(value)
                .withSearchType(searchType)
                .withChannel(channel)
                .withUserId(userId)
                .withInputType(searchSource)
                .withUserName(userName)
                .build()
        }

        /**
         * Nulls seven selection fields on the ViewModel scoped to the activity, so every fragment
         * sharing it sees no filters.
         */
        fun clearFilters(activity: FragmentActivity) {
            val viewModel = ViewModelProviders.of(activity).get(FilterViewModel::class.java)
            viewModel.popularFilters = null
            viewModel.sizeFilters = null
            viewModel.rootCategories = null
            viewModel.selectedTags = null
            viewModel.colorFilters = null
            viewModel.subCategories = null
            viewModel.tagHistory = null
        }

        @Suppress("UNCHECKED_CAST")
        fun createFilterFragment(intent: Bundle?): Fragment {
            var fragment: Fragment
            if (intent != null) {
                // Any other value than a SearchType constant name, the "" default among them,
                // gets the item filter, as no extras do.
                val prevSearchType = intent.getString("search_type", "")
                // Safe casts give null for a value of another type, but the element types of the
                // lists are not checked.
                val itemFilter = intent.getSerializable("item_filter") as? List<FilterModel>
                val userFilter = intent.getSerializable("user_filter") as? List<FilterModel>
                val listRank = intent.getSerializable("rank_filter") as? List<String>
                val listCategory = intent.getSerializable("category_filter") as? List<RoomCategoryModel>

                // A known SearchType for which isItemSearch is false gets the user filter with the
                // user, category and rank selections.
                fragment = if (SearchType.values().firstOrNull { it.name == prevSearchType }
                        ?.let { SearchType.isItemSearch(it) } ?: true) {
                    SearchFilterFragmentBuilder(SearchFilterFragment.FilterType.ITEM).selectedItemFilter(itemFilter)
                } else {
                    SearchFilterFragmentBuilder(SearchFilterFragment.FilterType.USER)
                        .selectedUserFilter(userFilter)
                        .selectedCategoryList(listCategory)
                        .selectedRankList(listRank)
                }.build()

            } else {
                // With no bundle, the item filter opens with no preselected filters.
                fragment = SearchFilterFragmentBuilder(SearchFilterFragment.FilterType.ITEM).build()
            }
            return fragment
        }
    }

    interface Extra {
        companion object {
            private val TAG = SearchActivity::class.java.simpleName

            /**
             * The key is the SearchActivity class's simple name followed by "-channel", for
             * example "SearchActivity-channel".
             */
            private val CHANNEL_KEY: String = "$TAG-channel"

            fun getChannelKey(): String {
                return CHANNEL_KEY
            }
        }
    }
}
