package unnamed

import com.valvilio.room.RoomApp
import com.valvilio.room.model.coordinate.CoordinateIchibaItemModel
import javax.inject.Inject
import kotlinx.coroutines.launch

class CoordinateViewModelPresenter(view: RoomAPIView) : ApiPresenter<RoomAPIView>(view),
    ActivityErrorHandler {

    @Inject
    lateinit var repository: ItemRepository

    @Inject
    lateinit var authManager: SessionManager

    private var state : AppUser = AppUser.DEFAULT

    init {
        RoomApp.netComponent.inject(this)
        // Keeps state on the latest user from uiState, so each fetch uses the current user's id.
        // The subscription is released through disposables.
        disposables.add(uiState.doOnNext(::updateState).subscribe())
    }

    private fun updateState(user: AppUser) {
        state = user
    }

    fun fetchCoordinateItems(accessToken: String?) {
        val rzQuery = "Rz=" + view.viewModel.rzParam
        scope.launch {
            try {
                val response = repository.fetchItemsPage(
                    state.id,
                    view.viewModel.page,
                    accessToken,
                    rzQuery,
                    view.fromService
                )
                if (response.code == 200) {
                    view.viewModel.loading.value = false
                    val models = response.data.map {
                        CoordinateIchibaItemModel(it, false)
                    }
                    // An empty page marks the end of the list.
                    view.viewModel.hasMore = !models.isNullOrEmpty()
                    // A fresh load replaces the list, loading more appends to it
                    if (!view.viewModel.isLoadMore) view.viewModel.items.clear()
                    view.viewModel.items.addAll(models)
                    view.updateItems()
                    return@launch
                } else {
                    // Loading is cleared on every outcome, or loadMore would stay blocked.
                    view.viewModel.loading.value = false
                    handleThrowable(Throwable("not found"), 0)
                    return@launch
                }
            } catch (e: Exception) {
                view.viewModel.loading.value = false
                handleThrowable(e, 0)
            }
        }
    }

    private fun handleResult(result: AuthResult?) {
        // A null result still fetches, passing a null access token.
        fetchCoordinateItems(result?.accessToken)
    }

    private fun handleError(e: Exception) {
        view.viewModel.loading.value = false
    }

    override fun refreshAuth(){
        view.viewModel.loading.value = true
        scope.launch {
            authManager.refreshRoomSessionIfExpired(::handleResult, ::handleError)
        }
    }

    override fun loadMore() {
        val value = view.viewModel.loading.value
        // Drops the call while a load is in flight. refreshAuth sets loading to true, so
        // overlapping pages are not requested.
        if (value == true) return
        view.viewModel.apply {
            this.isLoadMore = true
            this.page = this.page + 1
        }
        refreshAuth()
    }

}
