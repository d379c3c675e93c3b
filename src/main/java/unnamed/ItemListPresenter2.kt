/*
 * Loads one page of coordinate items for the current user and writes it into the view model held
 * by the view. The loading flag in that view model gates re-entry, the repository callback keeps
 * the after-id cursor there, and the view is told to redraw after every success or empty result.
 */
package unnamed

import com.valvilio.room.RoomApp
import java.util.NoSuchElementException
import javax.inject.Inject

class ItemListPresenter2(view: ItemListView) : ApiPresenter<ItemListView>(view), ActivityErrorHandler {
    @Inject
    lateinit var repository: ItemRepository

    init {
        RoomApp.netComponent.inject(this)
    }

    /**
     * Returns at once while a load is in flight, so repeated scroll triggers start only one
     * request at a time.
     */
    override fun loadItems() {
        if (view.viewModel.isLoading().value == true) {
            return
        }

        view.viewModel.isLoading().value = true

        subscriptions.add(
            uiState
                .flatMap { user ->
                    repository.getCoordinateItems(user.id, view.viewModel.getAfterId()) { id ->
                        view.viewModel.setAfterId(id)
                    }
                }
                .doOnError({ throwable ->
                    view.viewModel.isLoading().value = false
                    // A NoSuchElementException is treated as an empty result rather than a
                    // failure; any other error goes to handleThrowable.
                    when (throwable) {
                        is NoSuchElementException -> {
                            if (!view.viewModel.isLoadingMore()) {
                                view.viewModel.getItems().clear()
                            }

                            view.updateItems()
                        }
                        else -> handleThrowable(throwable, 0)
                    }
                })
                .subscribe({ items ->
                    view.viewModel.isLoading().value = false
                    // An empty page marks the end, so the view model records that no further pages
                    // exist.
                    view.viewModel.setHasMoreItems(items.isNotEmpty())
                    // When isLoadingMore is false the list is replaced, so 20 old plus 10 new
                    // leaves 10; when it is true the new items are appended, leaving 30.
                    if (!view.viewModel.isLoadingMore()) {
                        view.viewModel.getItems().clear()
                    }

                    view.viewModel.getItems().addAll(items)
                    view.updateItems()
                }, { })
        )
    }

}
