/*
 * Handles a failed block-user call by turning off the header view's refreshing flag; the error
 * value itself is ignored.
 */
package com.valvilio.room.myroom.header

import io.reactivex.functions.Consumer

class BlockUserErrorConsumer<T : Any>(private val presenter: MyRoomHeaderPresenter) : Consumer<T> {

    @Throws(Exception::class)
    override fun accept(throwable: T) {
        presenter.view.refreshing = false
    }
}
