package com.valvilio.room.myroom

import android.content.Intent

import io.reactivex.functions.Action

/**
 * Action to hide the progress after refreshing like (after user login).
 */
internal class RefreshLikeLoginCompleteAction(private val presenter: MyRoomPresenter, private val intent: Intent?) : Action {

    override fun run() {
        // Hides the progress that RefreshLikeLoginSuccessConsumer shows.
        presenter.view.showProgress(false, null)
    }
}
