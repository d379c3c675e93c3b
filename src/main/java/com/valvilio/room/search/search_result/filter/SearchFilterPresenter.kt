/*
 * Acts as the presenter of the filter screen and works only through the view's
 * SearchFilterViewModel. It builds rank rows pre-marked from the current selection and copies the
 * final selections into the shared FilterViewModel by mode. It also takes category updates from
 * EventBus. Registration happens at construction and is undone in onDestroy.
 */
package com.valvilio.room.search.search_result.filter

import org.greenrobot.eventbus.Subscribe

import org.greenrobot.eventbus.EventBus

import com.valvilio.room.model.FilterModel
import com.valvilio.room.search.search_result.filter.SearchFilterFragment.FilterType
import org.greenrobot.eventbus.ThreadMode
import unnamed.ApiPresenter
import unnamed.CategoriesHolder
import unnamed.CoordinateFeedView
import unnamed.FilterContract

class SearchFilterPresenter(view: CoordinateFeedView): ApiPresenter<CoordinateFeedView>(view), FilterContract {

    /**
     * The view's initData runs here, so the view model already holds the arguments before
     * filtersFor or any event reads it.
     */
    init {
        EventBus.getDefault().register(this)
        view.initData()
    }

    /**
     * Each string becomes a row whose selected field points to itself when the string is in
     * selectedRanks. For example, ["A","B"] with selectedRanks ["B"] marks only the second row. An
     * empty input gives an empty list.
     */
    override fun filtersFor(strings: List<String>): List<FilterModel>? {
        val filters: MutableList<FilterModel> = ArrayList()
        for (i in strings.indices) {
            val model = FilterModel()
            model.name = strings[i]
            if(view.viewModel.selectedRanks.contains(strings[i])) {
                model.selected = model
            }
            filters.add(model)
        }
        return filters
    }

    /**
     * User mode publishes ranks, user filters and categories, and item mode publishes only item
     * filters.
     */
    override fun onFiltersReady() {
        if (view.viewModel.filterType === FilterType.USER) {
            view.viewModel.filterDataViewModel.selectedTags = view.viewModel.selectedRanks
            view.viewModel.filterDataViewModel.sizeFilters = view.viewModel.userFilters
            view.viewModel.filterDataViewModel.rootCategories = view.viewModel.selectedCategories
        } else {
            view.viewModel.filterDataViewModel.popularFilters = view.viewModel.itemFilters
        }
        // Clears the values stored before opening the interest picker, so they do not linger once
        // filters are applied.
        view.viewModel.filterDataViewModel.colorFilters = null
        view.viewModel.filterDataViewModel.tagHistory = null
        view.viewModel.filterDataViewModel.subCategories = null
    }

    /**
     * Delivered on the main thread; a null category list leaves the current selection unchanged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: CategoriesHolder) {
        val categoryModelList = event.categories
        if (categoryModelList != null) {
            view.viewModel.selectedCategories = categoryModelList
        }
    }

    /**
     * Pairs with the registration in init, so the bus drops its reference to this presenter.
     */
    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
    }
}
