/*
 * Routes a failed follow call to the presenter's general handleError with 0, then to
 * handleFollowError.
 */
package com.valvilio.room.myroom.header

import io.reactivex.functions.Consumer

class FollowUserErrorConsumer<T : Any>(private val presenter: MyRoomHeaderPresenter) : Consumer<T> {

    @Throws(Exception::class)
    override fun accept(throwable: T) {
        // This cast fails with ClassCastException unless each value given is a Throwable.
        presenter.handleError(throwable as Throwable, 0)
        MyRoomHeaderPresenter.handleFollowError(presenter, throwable)
    }
}
