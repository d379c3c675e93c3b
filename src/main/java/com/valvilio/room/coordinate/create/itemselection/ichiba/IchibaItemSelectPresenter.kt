/*
 * Loads one page of marketplace search results for the keyword in the view's view model. Results
 * go into the view model's item list, and the view is told to show them. A null or empty keyword,
 * a page past pageSize, or a request already in flight stops the load early. HTTP errors with
 * known message codes become specific messages, and every other error goes to the shared
 * handleError.
 */
package com.valvilio.room.coordinate.create.itemselection.ichiba

import com.valvilio.room.R
import com.valvilio.room.RoomApp
import com.valvilio.room.common.mvp.core.CorePresenter
import com.valvilio.room.coordinate.create.itemselection.IchibaItemRepository
import com.valvilio.room.services.api.ApiError
import io.reactivex.functions.Consumer
import retrofit2.HttpException
import javax.inject.Inject

class IchibaItemSelectPresenter(view: IchibaItemSelectMVP.View)
    : CorePresenter<IchibaItemSelectMVP.View>(view), IchibaItemSelectMVP.Presenter {

    @Inject
    lateinit var repository: IchibaItemRepository

    init {
        RoomApp.netComponent.inject(this)
    }

    override fun loadItems() {
        val viewModel = view.viewModel
        val keyword = viewModel.keyword

        if (keyword.isNullOrEmpty()) {
            view.hideItems()
            view.showLoading(false)
            return
        }

        // For example, page 3 with pageSize 2 returns without a request. So does a call made while
        // loading is true.
        if (viewModel.page > viewModel.pageSize || viewModel.loading.value == true) {
            return
        }

        // Setting loading before subscribing makes the guard above block duplicate requests until
        // a result or an error arrives.
        viewModel.loading.value = true
        disposables.add(repository.getItemsForCoordinate(keyword, viewModel.page).subscribe(
                Consumer {
                    view.viewModel.loading.value = false
                    // A null or non-numeric count string becomes 0.
                    view.viewModel.pageCount = it.count?.toIntOrNull() ?: 0
                    // When hasMore is false, the old list is cleared so this page replaces it.
                    // Otherwise the page is appended.
                    if (!view.viewModel.hasMore) {
                        view.viewModel.items.clear()
                    }
                    view.viewModel.items.addAll(it.data)
                    view.showItems()
                    view.showLoading(true)
                },
                Consumer {
                    view.viewModel.loading.value = false
                    view.viewModel.pageCount = 0
                    handleRequestError(it)
                    view.showLoading(false)
                }
        ))
    }


    /**
     * Only an HttpException that has a response is parsed for a message code. Anything else goes
     * straight to handleError.
     */
    private fun handleRequestError(e: Throwable) {
        if (e is HttpException) {
            e.response()?.let {
                val error = ApiError.parse(it)
                when (error.messageCode) {
                    "R107", "R113" -> view.showMessage(R.string.item_select_search_maintenance)
                    "R110" -> view.showMessage(R.string.common_no_more_data)
                    "R114" -> view.showMessage(R.string.item_select_search_saturation)
                    else -> handleError(e, 0)
                }
                // This return stops a mapped code from also reaching the generic handleError
                // below.
                return
            }
        }
        handleError(e, 0)
    }
}
