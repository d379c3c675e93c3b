/*
 * On block success, marks the viewed user as blocked, sets the header to refreshing and posts a
 * UserBlockEvent on the default EventBus.
 */
package com.valvilio.room.myroom.header

import com.valvilio.room.utils.eventbus.UserBlockEvent
import io.reactivex.functions.Consumer
import org.greenrobot.eventbus.EventBus

class BlockUserSuccessConsumer<T : Any>(private val presenter: MyRoomHeaderPresenter) : Consumer<T> {

    @Throws(Exception::class)
    override fun accept(t: T) {
        presenter.view.viewModel.user?.isBlocked = true
        presenter.view.refreshing = true
        // The event is still posted when user is null, and then it carries null.
        EventBus.getDefault().post(UserBlockEvent(presenter.view.viewModel.user))
    }
}
