package com.valvilio.room.myroom

import android.content.Intent

import io.reactivex.functions.Consumer

/**
 * Consumer to process error result when like or unlike (after user login).
 */
internal class RefreshLikeLoginCollectErrorConsumer(private val presenter: MyRoomPresenter, private val intent: Intent?) : Consumer<Any?> {

    override fun accept(view: Any?) {
        // The value must be a non-null Throwable. It goes to the room API error handler.
        presenter.handleRoomApiError(view as Throwable)
    }
}
