package com.valvilio.room.myroom

import android.content.Intent

import io.reactivex.functions.Consumer

/**
 * Consumer to show the progress while refreshing like (after user login).
 */
internal class RefreshLikeLoginSuccessConsumer(private val presenter: MyRoomPresenter, private val intent: Intent?) : Consumer<Any?> {

    override fun accept(view: Any?) {
        // The emitted value is ignored. RefreshLikeLoginCompleteAction hides this progress again.
        presenter.view.showProgress(true, null)
    }
}
