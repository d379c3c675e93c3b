package com.valvilio.room.myroom

import io.reactivex.functions.Consumer

/**
 * Consumer to process the like result (after user login).
 */
internal class CoordinateLikeSuccessConsumer(private val subscriber: RefreshLikeLoginSubscriber) : Consumer<Any?> {

    override fun accept(view: Any?) {
        // The coordinate id comes from the subscriber, and the fetched value is ignored.
        subscriber.presenter.subscribeCoordinateLike(subscriber.coordinateId)
        subscriber.presenter.loadCoordinates(true)
        subscriber.presenter.loadLikedCoordinates(true)
    }
}
