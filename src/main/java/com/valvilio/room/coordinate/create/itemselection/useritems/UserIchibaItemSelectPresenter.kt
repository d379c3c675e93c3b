/*
 * Loads query results for the current user page by page and shows them in the view, using the
 * view's title as the query and viewModel.page as the page number. loadNextPage sets hasMore and
 * advances the page before calling loadData, so the next page is appended instead of replacing the
 * list.
 */
package com.valvilio.room.coordinate.create.itemselection.useritems

import com.valvilio.room.RoomApp
import com.valvilio.room.common.mvp.core.CorePresenter
import com.valvilio.room.coordinate.create.itemselection.IchibaItemRepository
import javax.inject.Inject

class UserIchibaItemSelectPresenter(view: UserItemSelectMVP.View) : CorePresenter<UserItemSelectMVP.View>(view),
    UserItemSelectMVP.Presenter {

    @Inject
    lateinit var repository: IchibaItemRepository

    init {
        RoomApp.netComponent.inject(this)
    }

    fun loadData() {
        view.viewModel.loading.setValue(true)
        val disposable = appUserObservable.flatMap(
            { user -> repository.getItemsByQuery(user.id, view.viewModel.page, view.title) },
            Integer.MAX_VALUE
        ).doOnError {
            view.viewModel.loading.setValue(false)
            handleError(it, 0)
        }.subscribe({ items ->
            view.viewModel.loading.setValue(false)
            view.viewModel.enabled = !items.isEmpty()
            if (!view.viewModel.hasMore) {
                view.viewModel.items.clear()
            }
            view.viewModel.items.addAll(items)
            view.refresh()
        }, { })
        disposables.add(disposable)
    }

    fun loadNextPage() {
        // Returns while a request is running, so one load never advances the page number twice.
        if (view.viewModel.loading.value == true) {
            return
        }
        view.viewModel.hasMore = true
        view.viewModel.page += 1
        loadData()
    }
}
