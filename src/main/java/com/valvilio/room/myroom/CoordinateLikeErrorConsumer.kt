package com.valvilio.room.myroom

import io.reactivex.functions.Consumer

/**
 * Consumer to process error result when like or unlike (after user login).
 */
internal class CoordinateLikeErrorConsumer(private val subscriber: RefreshLikeLoginSubscriber) : Consumer<Any?> {

    override fun accept(view: Any?) {
        // The value must be a Throwable. It goes to the coordinate API error handler.
        subscriber.presenter.handleCoordinateApiError(view as Throwable)
    }
}
