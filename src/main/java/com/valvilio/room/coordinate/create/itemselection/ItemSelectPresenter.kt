/*
 * Drives the item picker: it starts the activity's setup, loads the user, and sends page views and
 * item-select clicks to the analytics tracker. On the search tab, the page view waits for two
 * events that can come in either order: the user load in showProgress and the loaded results
 * reported through hideProgress. The second of the two calls finishAndTrack, and the view model's
 * list of pending callbacks holds the call in between. Other tabs track as soon as the user loads.
 */
package com.valvilio.room.coordinate.create.itemselection

import com.valvilio.room.RoomApp
import com.valvilio.room.coordinate.create.itemselection.ItemSelectActivity.ItemSelectTab
import com.valvilio.room.model.coordinate.CoordinateIchibaItemModel
import javax.inject.Inject
import unnamed.ApiPresenter
import unnamed.CoordinateIchibaItemView
import unnamed.ItemSelectView
import unnamed.RoomRatTracker
import com.valvilio.room.user.UserRepository
import com.valvilio.room.utils.ioToMain
import unnamed.VoidCallback

class ItemSelectPresenter(view: ItemSelectView) :
    ApiPresenter<ItemSelectView>(view), CoordinateIchibaItemView {
    @Inject lateinit var roomRatTracker: RoomRatTracker
    @Inject lateinit var userRepository: UserRepository
    /**
     * Injection runs during construction, so both lateinit fields are set before any other method
     * here runs.
     */
    init { RoomApp.netComponent.inject(this) }

    override fun init() {
        view.initData()
        view.initView()
    }

    override fun showProgress() {
        // The keyboard is left open only on the search tab.
        if (view.viewModel.currentTab != ItemSelectTab.SEARCH) view.hideKeyboard()
        // Each tab selection adds a new subscription that loads the user for the id in the current
        // uiState; errors are swallowed, so if the load fails no page view is tracked.
        subscriptions.add(uiState
            .flatMap { viewState -> userRepository.getUser(viewState.id) }
            .ioToMain()
            .doOnError { }
            .subscribe({ response ->
                view.viewModel.user = response
                val brandName = view.viewModel.brandName
                // Tracks at once unless the search tab is still waiting for results. Example: on
                // SEARCH with brand "abc" and loadedItems still null, the condition is false, and
                // tracking is left to hideProgress.
                if (view.viewModel.currentTab != ItemSelectTab.SEARCH || brandName.isNullOrEmpty() || view.viewModel.loadedItems != null && view.viewModel.pendingCallbacks.isEmpty()) {
                    finishAndTrack()
                }
                // Runs the calls that hideProgress queued while the user was missing, then empties
                // the list so each one fires only once.
                view.viewModel.pendingCallbacks.forEach(VoidCallback::call)
                view.viewModel.pendingCallbacks.clear()
            }, { })
        )
    }

    override fun hideProgress() {
        // Other tabs are skipped because their page view is tracked as soon as the user loads.
        if (view.viewModel.currentTab == ItemSelectTab.SEARCH) {
            if (view.viewModel.user != null) {
                finishAndTrack()
            } else {
                view.viewModel.pendingCallbacks.add(VoidCallback { finishAndTrack() })
            }
        }
    }

    fun finishAndTrack() {
        roomRatTracker.createParamWithLoginStatus(view).run {
            if (view.viewModel.currentTab == ItemSelectTab.SEARCH) {
                setSearchQuery(view.viewModel.brandName)
                putStringIfPresent("search_results", view.viewModel.searchResultCount.toString())
            }
            putStringIfPresent("account_type", view.viewModel.user?.type?.name)
            putLongIfPresent("account_id", view.viewModel.user?.id)
            if (view.viewModel.scrolling) {
                // Marks the view as reached by a drag before sending it, and resets the flag so
                // the next tab change is not marked unless another drag starts.
                roomRatTracker.ref = "${roomRatTracker.ref}.gesture"
                roomRatTracker.trackPageView(build().toMutableMap<String, Any?>())
                view.viewModel.scrolling = false
            } else {
                roomRatTracker.trackPageView(build().toMutableMap<String, Any?>())
            }
        }
    }

    private fun trackItemSelect() {
        roomRatTracker.createParamWithLoginStatus(view).run {
            // The target element is built from the current fragment's section values, so that
            // fragment must be stored in the view model.
            setTargetElement("${view.ssc}:${view.pgn}.select")
            if (view.viewModel.currentTab == ItemSelectTab.SEARCH) setSearchQuery(view.viewModel.brandName)
            putStringIfPresent("account_type", view.viewModel.user?.type?.name)
            putLongIfPresent("account_id", view.viewModel.user?.id)
            putStringIfPresent("coordinate_id", view.viewModel.coordinateUuid)
            roomRatTracker.trackClickParams(build().toMutableMap<String, Any?>())
        }
    }

    override fun addIchibaItem(item: CoordinateIchibaItemModel) {
        view.viewModel.selectedItem = item
        trackItemSelect()
        // The click is tracked first, while the view model still holds the tab and the user;
        // returnResult then finishes the activity.
        view.returnResult(item.toProductModel(), item.itemModel.picture?.url)
    }
}
