/*
 * On unblock success, clears the viewed user's isBlocked, sets the header view's blocked flag to
 * true and posts a UserBlockEvent on the default EventBus.
 */
package com.valvilio.room.myroom.header

import com.valvilio.room.utils.eventbus.UserBlockEvent
import io.reactivex.functions.Consumer
import org.greenrobot.eventbus.EventBus

class DeleteBlockSuccessConsumer<T : Any>(private val presenter: MyRoomHeaderPresenter) : Consumer<T> {

    @Throws(Exception::class)
    override fun accept(t: T) {
        presenter.view.viewModel.user?.isBlocked = false
        presenter.view.blocked = true
        EventBus.getDefault().post(UserBlockEvent(presenter.view.viewModel.user))
    }
}
