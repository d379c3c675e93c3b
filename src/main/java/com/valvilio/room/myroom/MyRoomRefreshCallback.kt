/*
 * Callback that reads a Boolean, may update the view's refreshing state, then tracks a page view.
 */
package com.valvilio.room.myroom

class MyRoomRefreshCallback(private val presenter: MyRoomPresenter) : (Any?) -> Unit {

    override fun invoke(value: Any?) {
        val isOwnInstance = value as Boolean
        // Refreshing changes only when the flag differs from isOwnRoom, but the page view is
        // tracked either way.
        if (presenter.view.viewModel.isOwnRoom != isOwnInstance) {
            presenter.view.setRefreshing(isOwnInstance)
        }
        presenter.trackPageView()
    }

}
