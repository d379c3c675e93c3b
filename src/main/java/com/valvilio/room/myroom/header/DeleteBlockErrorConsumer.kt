/*
 * Handles a failed unblock call by setting the header view's blocked flag to false; the error
 * value is not used.
 */
package com.valvilio.room.myroom.header

import io.reactivex.functions.Consumer

class DeleteBlockErrorConsumer<T : Any>(private val presenter: MyRoomHeaderPresenter) : Consumer<T> {

    @Throws(Exception::class)
    override fun accept(throwable: T) {
        presenter.view.blocked = false
    }
}
