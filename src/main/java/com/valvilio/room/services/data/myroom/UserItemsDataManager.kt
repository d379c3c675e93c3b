/*
 * Loads a user's items page by page through userApi and passes each result to success, along with
 * the requested page, or passes the failure to error. load resets pageNumber to 1 and asks for a
 * null page. cancel increments pageNumber and asks for that page. A failed request decrements
 * pageNumber, so the next call asks for the same page again. refresh clears the tracked
 * subscriptions.
 */
package com.valvilio.room.services.data.myroom

import com.valvilio.room.RoomApp
import com.valvilio.room.model.ItemModel
import com.valvilio.room.services.api.UserApi
import com.valvilio.room.services.data.DataLoadingState
import com.valvilio.room.utils.ioToMain
import io.reactivex.disposables.CompositeDisposable

class UserItemsDataManager(private val fromService: String, private val success: (List<ItemModel>, Int?) -> Unit, private val error: (Throwable) -> Unit) : IMyRoomDataManager {
    private val disposables = CompositeDisposable()
    private val userApi: UserApi = RoomApp.netComponent.userApi
    private val loadingState: DataLoadingState = DataLoadingState()
    private var pageNumber = 0

    override fun getLoadingState(): DataLoadingState = loadingState

    override fun refresh() {
        disposables.clear()
    }

    override fun load(id: Long) {
        pageNumber = 1
        loadMore(id, null)
    }

    override fun cancel(id: Long) {
        pageNumber += 1
        loadMore(id, pageNumber)
    }

    private fun loadMore(userId: Long, page: Int?) {
        // A null page marks the first load as pending, while an explicit page marks a load-more;
        // exactly one of the two flags becomes true.
        loadingState.pending = page == null
        loadingState.loading = page != null

        val disp = userApi.getRxUserItems(userId, 2, page, fromService)
            .map { response ->
                response.data
            }
            .ioToMain()
            .subscribe({ data ->
                loadingState.loaded = data != null && data.isNotEmpty()

                // Clears whichever flag was raised above, based on the same page test.
                if (page == null) {
                    loadingState.pending = false
                } else {
                    loadingState.loading = false
                }
                success(data, page)

            }, {
                if (page == null) {
                    loadingState.pending = false
                } else {
                    loadingState.loading = false
                }
                // Rolls back the increment from cancel: if page 3 fails, pageNumber drops to 2,
                // and the next cancel requests page 3 again.
                pageNumber -= 1
                error(it)
            })

        // Kept so that refresh can dispose the request while it is still in flight.
        disposables.add(disp)
    }
}
