/*
 * On follow success, has the presenter set its follow state to true.
 */
package com.valvilio.room.myroom.header

import io.reactivex.functions.Consumer

class FollowUserSuccessConsumer<T : Any>(private val presenter: MyRoomHeaderPresenter) : Consumer<T> {

    @Throws(Exception::class)
    override fun accept(t: T) {
        MyRoomHeaderPresenter.updateFollowState(presenter, true)
    }
}
