/*
 * Loads pages of coordinate items into the view's view model, which holds page, items, hasMore and
 * loadingState. loadMore advances page and calls refreshAuth. refreshAuth marks the model as
 * loading and asks authManager to refresh the session. On success the session goes through
 * handleResult to fetchCoordinateItems with its access token, and on failure it goes to
 * handleError. A fetch that fails in any way clears loading, steps the page back and reports the
 * error.
 */
package unnamed

import com.valvilio.room.RoomApp
import com.valvilio.room.services.sso.AppUser
import com.valvilio.room.model.coordinate.CoordinateIchibaItemModel
import javax.inject.Inject
import kotlinx.coroutines.launch

class CoordinateViewModelPresenter(view: FollowingView) : ApiPresenter<FollowingView>(view),
    ActivityErrorHandler {

    @Inject
    lateinit var repository: ItemRepository

    @Inject
    lateinit var authManager: SessionManager

    /**
     * Until uiState emits, fetches send user id 0.
     */
    private var state : AppUser = AppUser.EMPTY

    init {
        // Injection must run before repository or authManager are used.
        RoomApp.netComponent.inject(this)
        // Keeps state on the latest user from uiState, so each fetch uses the current user's id.
        // The subscription is released through subscriptions.
        subscriptions.add(uiState.doOnNext(::updateState).subscribe())
    }

    private fun updateState(user: AppUser) {
        state = user
    }

    fun fetchCoordinateItems(accessToken: String?) {
        // For example, a categoryKey of 5 gives "Rz=5".
        val rzQuery = "Rz=" + view.getViewModel().categoryKey
        scope.launch {
            try {
                val response = repository.fetchItemsPage(
                    state.id ?: 0L,
                    view.getViewModel().page,
                    accessToken,
                    rzQuery,
                    view.getFromService()
                )
                // Any code other than 200 is handled like an exception, reported as "not found".
                if (response.code == 200) {
                    view.getViewModel().loadingState.value = false
                    val models = response.data.map {
                        CoordinateIchibaItemModel(it, false)
                    }
                    // An empty page sets hasMore to false.
                    view.getViewModel().hasMore = !models.isNullOrEmpty()
                    // A fresh load (page 1) replaces the list, loading more appends to it
                    if (view.getViewModel().page == 1) view.getViewModel().items.clear()
                    view.getViewModel().items.addAll(models)
                    view.updateItems()
                    return@launch
                } else {
                    view.getViewModel().loadingState.value = false
                    // Undoes the increment from loadMore, so a retry asks for the same page again.
                    rollBackPage()
                    handleThrowable(Throwable("not found"), 0)
                    return@launch
                }
            } catch (e: Exception) {
                view.getViewModel().loadingState.value = false
                rollBackPage()
                handleThrowable(e, 0)
            }
        }
    }

    private fun handleResult(result: AuthResult?) {
        fetchCoordinateItems(result?.accessToken)
    }

    private fun handleError(e: Exception) {
        view.getViewModel().loadingState.value = false
        rollBackPage()
        handleThrowable(e, 0)
    }

    private fun rollBackPage() {
        view.getViewModel().apply {
            // Page never goes below 1. A failed page 3 returns to 2, and a failed page 1 stays at
            // 1.
            if (this.page > 1) this.page = this.page - 1
        }
    }

    fun refreshAuth(){
        // Set before the refresh starts, so loadMore calls made during the request are ignored.
        view.getViewModel().loadingState.value = true
        scope.launch {
            authManager.refreshRoomSessionIfExpired(::handleResult, ::handleError)
        }
    }

    fun loadMore() {
        val value = view.getViewModel().loadingState.value
        // Only true blocks the call; null or false lets it advance the page.
        if (value == true) return
        view.getViewModel().apply {
            this.page = this.page + 1
        }
        refreshAuth()
    }

}
