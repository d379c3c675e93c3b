/*
 * Fetches pages of items for the current app user through the injected repository, stores them in
 * the view model and refreshes the view. A loading flag blocks overlapping requests, the
 * repository callback keeps the paging cursor in afterId, and hasMore decides whether results
 * replace or extend the list.
 */
package com.valvilio.room.coordinate.create.itemselection.myroom

import com.valvilio.room.RoomApp
import com.valvilio.room.common.mvp.core.CorePresenter
import com.valvilio.room.coordinate.create.itemselection.IchibaItemRepository
import java.util.NoSuchElementException
import javax.inject.Inject

class MyRoomSelectPresenter(view: MyRoomItemSelectMVP.View) : CorePresenter<MyRoomItemSelectMVP.View>(view),
    MyRoomItemSelectMVP.Presenter {

    @Inject
    lateinit var repository: IchibaItemRepository

    init {
        RoomApp.netComponent.inject(this)
    }

    fun loadData() {
        // The loading flag is cleared on both the error and success paths, so a new request can
        // start only after the previous one finishes.
        if (view.viewModel.loading.value == true) {
            return
        }
        view.viewModel.loading.setValue(true)
        // The callback writes back into viewModel.afterId, which the next loadData call passes to
        // getItemsPage again.
        val disposable = appUserObservable.flatMap(
            { user -> repository.getItemsPage(user.id, view.viewModel.afterId) { view.viewModel.afterId = it } },
            Integer.MAX_VALUE
        ).doOnError {
            view.viewModel.loading.setValue(false)
            // An exhausted source is shown as an empty result instead of an error
            if (it is NoSuchElementException) {
                if (!view.viewModel.hasMore) {
                    view.viewModel.items.clear()
                }
                view.refresh()
                return@doOnError
            }
            handleError(it, 0)
        }.subscribe({ items ->
            view.viewModel.loading.setValue(false)
            view.viewModel.enabled = !items.isEmpty()
            // With hasMore false the page replaces the current list; with it true the page is
            // appended.
            if (!view.viewModel.hasMore) {
                view.viewModel.items.clear()
            }
            view.viewModel.items.addAll(items)
            view.refresh()
        }, {})
        disposables.add(disposable)
    }
}
