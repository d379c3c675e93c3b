/*
 * On unfollow success, has the presenter set its follow state to false.
 */
package com.valvilio.room.myroom.header

import io.reactivex.functions.Consumer

class DeleteFollowUserSuccessConsumer<T : Any>(private val presenter: MyRoomHeaderPresenter) : Consumer<T> {

    @Throws(Exception::class)
    override fun accept(t: T) {
        MyRoomHeaderPresenter.updateFollowState(presenter, false)
    }
}
