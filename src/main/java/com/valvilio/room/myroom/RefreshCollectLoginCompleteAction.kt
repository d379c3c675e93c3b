package com.valvilio.room.myroom

import android.content.Intent

import io.reactivex.functions.Action

/**
 * Action to hide the progress after refreshing collect (after user login).
 */
internal class RefreshCollectLoginCompleteAction(private val presenter: MyRoomPresenter, private val intent: Intent?) : Action {

    override fun run() {
        // Hides the progress that RefreshCollectLoginSuccessConsumer shows.
        presenter.view.showProgress(false, null)
    }
}
