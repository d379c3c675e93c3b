package com.valvilio.room.myroom

/**
 * Action to run initialize again.
 */
internal class InitRetryAction(private val presenter: MyRoomPresenter) : () -> Unit {

    override fun invoke() {
        // InitUserConsumer passes this to ensureUserIdThen. It repeats the full initialize.
        presenter.init()
    }
}
