/*
 * Turns a launch Intent into the first search screen Fragment. When the Intent carries a data Uri,
 * UriRouter classifies its path: shop, user-search and item-search paths feed query parameters
 * into SearchResultFragmentBuilder through parseLongParam, parseRanks and parseInterests, and any
 * other Uri is read as a hashtag channel link. Without a Uri, the extras choose between a filter
 * screen and a plain search screen. clearSearchState separately nulls the filter selections held
 * in the activity's FilterViewModel, and KEYS names the extras both paths read.
 */
package unnamed

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import com.valvilio.room.model.FilterModel
import com.valvilio.room.model.RoomCategoryModel
import com.valvilio.room.search.SearchActivity
import com.valvilio.room.search.SearchType
import com.valvilio.room.search.search_result.SearchResultFragmentBuilder
import com.valvilio.room.search.search_result.filter.SearchFilterFragment
import com.valvilio.room.search.search_result.filter.SearchFilterFragmentBuilder
import com.valvilio.room.search.SearchFragmentBuilder
import com.valvilio.room.search.HashTagUtil
import com.valvilio.room.utils.StringUtils

public class SearchDeepLink(@JvmField val intent: Intent) {

  /**
   * ViewModelProvider(activity) returns the instance scoped to this activity, so the reset is seen
   * by every fragment that fetches FilterViewModel from the same activity.
   */
  fun clearSearchState(activity: FragmentActivity) {
    ViewModelProvider(activity).get(FilterViewModel::class.java).run {
      popularFilters = null
      sizeFilters = null
      rootCategories = null
      selectedTags = null
      colorFilters = null
      subCategories = null
      tagHistory = null
    }
  }

  fun createFragment(): Fragment {
    val data = intent.data
    val blankUrlChecker = UriRouter(data)

    // With no data Uri, the extras alone decide which screen to build.
    return if (data != null) {
      when {
        blankUrlChecker.isSearchOrShopPath -> {
          // A missing keyword becomes an empty string; the shop branch ignores it and passes an
          // empty keyword.
          val keyword = data.getQueryParameter("keyword") ?: ""

          when {
            // The shop id comes from the last path segment, and an absent or non-numeric segment
            // gives 0; the shop name is read from the extras, not from the Uri.
            blankUrlChecker.isShopPath ->
              SearchResultFragmentBuilder("")
                .withSearchType(SearchType.shopSearch)
                .withShopId(data.lastPathSegment?.toLongOrNull() ?: 0)
                .withShopName(intent.extras?.get(KEYS.SHOP_NAME)?.toString() ?: "")
                .withOriginalFilter(parseLongParam(data, "original_photo"))
                .build()

            // User searches add follower and item counts plus rank and interest lists parsed from
            // comma-separated parameters.
            blankUrlChecker.isSearchUserPath ->
              SearchResultFragmentBuilder(keyword)
                .withSearchType(SearchType.userSearch)
                .withChannel("search")
                .withFollowerCount(parseLongParam(data, "follower"))
                .withItemCount(parseLongParam(data, "items"))
                .withRank(parseRanks(data))
                .withInterests(parseInterests(data))
                .build()
            else -> {
              // Every other search-or-shop path is an item search, scoped to a single user only
              // when the item-by-user check matches.
              val dataSource = if (blankUrlChecker.isSearchItemByUserPath) {
                SearchType.itemSearchInUser
              } else {
                SearchType.itemSearchInRoom
              }
              // The item-by-user path is carried by the search type.
              SearchResultFragmentBuilder(keyword)
                .withSearchType(dataSource)
                .withChannel("search")
                .withCollectCount(parseLongParam(data, "colle"))
                .withCommentCount(parseLongParam(data, "comment"))
                .withLikeCount(parseLongParam(data, "like"))
                .withUserId(parseLongParam(data, "user_id"))
                .withOriginalFilter(parseLongParam(data, "original_photo"))
                .build()
            }
          }
        }
        else -> {
          // A Uri that is not a search or shop path is parsed as a channel link, and its first
          // component is prefixed with # to form the hashtag keyword.
          val data = HashTagUtil.parseChannelLink(data)
          SearchResultFragmentBuilder("#" + data.first)
            .withHashTagSearch()
            .withChannel("search")
            .build()
        }
      }
    } else {

      // Only a SCREEN_TYPE extra equal to SCREEN_FILTER opens the filter screen; a missing bundle
      // or any other value leads to the search fragment.
      if (intent.extras?.get(KEYS.SCREEN_TYPE) == KEYS.SCREEN_FILTER) {
        createFilterFragment(intent.extras)
      } else {
        createSearchFragment(intent.extras)
      }
    }
  }

  // Ranks must all be integers from 1 to 6, otherwise no rank is used
  fun parseRanks(uri: Uri): List<String> = ArrayList<String>().apply {
    val ranks = MediaStoreUtils.getFirstQueryParam(uri, "rank")
    if (ranks.isNullOrEmpty()) {
      return@apply
    }
    // For rank=1,3,6 the list becomes 1, 3 and 6. Only trailing empty pieces are dropped, so 1,2,
    // gives two items, but 1,,2 keeps an empty middle piece that then fails the integer check.
    addAll(listOf(*ranks.split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()))
    for (item: String in this) {
      try {
        val rank = item.toInt()
        if (rank > 6 || rank < 1) {
          // Returning a new list from the function discards the partly filled receiver of apply,
          // so one bad entry such as 7 or a empties the whole result.
          return ArrayList()
        }
      } catch (e: NumberFormatException) {
        return ArrayList()
      }
    }
  }

  fun parseInterests(uri: Uri): List<String> =
    ArrayList<String>().apply {
      val interests = MediaStoreUtils.getFirstQueryParam(uri, "interest")
      if (interests.isNullOrEmpty()) {
        return@apply
      }
      // Interests are not validated, so interest=a,,b gives a, an empty string and b.
      addAll(listOf(*interests.split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()))
    }

  fun createSearchFragment(extras: Bundle?): Fragment {
    // The default only covers a missing key; the elvis fallback covers a null bundle.
    val channel = extras?.getString(KEYS.CHANNEL, "search")
      ?: "search"

    // With no extras, the user id and user name reach the builder as null rather than 0 or an
    // empty string.
    return SearchFragmentBuilder(channel).withUserId(extras?.getLong(KEYS.USER_ID, 0L))
      .withUserName(extras?.getString(KEYS.USER_NAME, null)).build()
  }

  fun createFilterFragment(extras: Bundle?): Fragment = extras?.let {
    val searchType = it.getString(KEYS.SEARCH_TYPE, "")
    // Each cast gives null when the extra is absent or not a List, because as? does not throw.
    val itemFilter = extras.getSerializable(KEYS.ITEM_FILTER) as? List<FilterModel>
    val userFilter = extras.getSerializable(KEYS.USER_FILTER) as? List<FilterModel>
    val rankFilter = extras.getSerializable(KEYS.RANK_FILTER) as? List<String>
    val categories = extras.getSerializable(KEYS.CATEGORY_FILTER) as? List<RoomCategoryModel>

    when {
      // An empty or unrecognized search type name counts as an item search, so only a known
      // non-item type opens the user filter with its user, category and rank selections.
      SearchType.values().firstOrNull { type -> type.name == searchType }
        ?.let { type -> SearchType.isItemSearch(type) } ?: true -> {
        SearchFilterFragmentBuilder(SearchFilterFragment.FilterType.ITEM).selectedItemFilter(
            itemFilter
        )
      }
      else -> {
        SearchFilterFragmentBuilder(SearchFilterFragment.FilterType.USER).selectedUserFilter(
            userFilter
        ).selectedCategoryList(categories).selectedRankList(rankFilter)
      }
    }
  }?.build() ?: run {
    // A null extras bundle skips the block above and yields a default item filter screen.
    SearchFilterFragmentBuilder(SearchFilterFragment.FilterType.ITEM).build()
  }

  // Missing, malformed and negative values all become 0
  fun parseLongParam(uri: Uri, param: String): Long? = try {
    // follower=25 gives 25, and a number outside the Long range throws NumberFormatException and
    // also gives 0; although the return type is Long?, every path returns a number.
    val value = MediaStoreUtils.getFirstQueryParam(uri, param)?.toLong() ?: 0L
    when {
      value >= 0 -> value
      else -> 0L
    }
  } catch (e: NumberFormatException) {
    0L
  }

  /**
   * A keyword that StringUtils.isBlank accepts is replaced by an empty string, and the other
   * arguments go to the builder unchanged.
   */
  fun buildSearchFragment(
    keyword: String,
    searchType: SearchType,
    channel: String,
    userId: Long,
    searchSource: String,
    userName: String
  ): Fragment = SearchResultFragmentBuilder(if (StringUtils.isBlank(keyword)) "" else keyword)
    .withSearchType(searchType)
    .withChannel(channel)
    .withUserId(userId)
    .withInputType(searchSource)
    .withUserName(userName)
    .build()

  companion object

  interface KEYS {
    companion object {
      const val PAGE_DISCOVER: String = "discover"
      const val PAGE_MY_ROOM: String = "myroom"
      const val PAGE_ITEM_FEED: String = "itemdetail"
      private val TAG: String = SearchActivity::class.java.simpleName
      /**
       * Computed at runtime from SearchActivity's simple class name, so it cannot be const and
       * changes if that class is renamed.
       */
      val CHANNEL: String = "$TAG-channel"
      const val USER_ID: String = "user_id"
      const val USER_NAME: String = "user_name"
      const val SHOP_NAME: String = "shop_name"
      const val SEARCH_TYPE: String = "search_type"
      const val SCREEN_TYPE: String = "screen_type"
      const val SCREEN_FILTER: String = "screen_filter"
      const val ITEM_FILTER: String = "item_filter"
      const val USER_FILTER: String = "user_filter"
      const val RANK_FILTER: String = "rank_filter"
      const val CATEGORY_FILTER: String = "category_filter"
    }
  }
}
