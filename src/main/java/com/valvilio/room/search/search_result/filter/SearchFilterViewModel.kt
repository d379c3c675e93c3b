/*
 * Holds the filter screen's editable state: the filter groups for each mode, the chosen ranks and
 * categories, and a link to the activity-wide FilterViewModel that receives the final choices.
 */
package com.valvilio.room.search.search_result.filter

import com.valvilio.room.model.FilterModel
import com.valvilio.room.model.RoomCategoryModel
import com.valvilio.room.search.search_result.filter.SearchFilterFragment.FilterType
import unnamed.BaseViewModel
import unnamed.FilterViewModel

class SearchFilterViewModel : BaseViewModel() {
    var itemFilters: MutableList<FilterModel> = ArrayList()
    var userFilters: MutableList<FilterModel> = ArrayList()
    var filterType: FilterType? = null
    /**
     * Filled once by the fragment's setupRankFilter and kept while this view model lives.
     */
    val rankFilters: MutableList<FilterModel> = ArrayList()
    /**
     * Set in initData; reading it earlier throws, because lateinit properties fail on access
     * before assignment.
     */
    lateinit var filterDataViewModel: FilterViewModel
    var selectedRanks: MutableList<String> = ArrayList()
    var selectedCategories: MutableList<RoomCategoryModel> = ArrayList()

}
