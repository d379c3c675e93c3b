package com.valvilio.room.myroom

import android.content.Intent

import io.reactivex.functions.Consumer

/**
 * Consumer to process error result when follow or unfollow (after user login).
 */
internal class RefreshFollowLoginErrorConsumer(private val presenter: MyRoomPresenter, private val intent: Intent?) : Consumer<Any?> {

    override fun accept(view: Any?) {
        // The value must be a non-null Throwable, or the cast throws.
        presenter.handleRefreshUserError(view as Throwable)
    }
}
