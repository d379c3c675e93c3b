/*
 * Handles the signed-in AppUser. It stores the user's id as the page cursor and registers for the
 * user type, then either initializes or defers to a retried init.
 */
package com.valvilio.room.myroom

import com.valvilio.room.services.sso.AppUser

import io.reactivex.functions.Consumer

/**
 * Consumer to process sso user result.
 */
internal class InitUserConsumer(private val presenter: MyRoomPresenter) : Consumer<Any?> {

    override fun accept(view: Any?) {
        presenter.view.viewModel.pageCursor = (view as AppUser).id
        presenter.userManager.subscribe(InitUserTypeConsumer(presenter))
        // A lastCursor of -1 calls ensureUserIdThen with an action that reruns presenter.init();
        // any other value goes straight to initialize().
        when (presenter.view.viewModel.lastCursor) {
            -1L -> {
                presenter.ensureUserIdThen(InitRetryAction(presenter))
                return
            }
            else -> presenter.initialize()
        }
    }
}
