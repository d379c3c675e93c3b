/*
 * Records the reported user's type on the view model, then shows the empty view.
 */
package com.valvilio.room.myroom

import com.annimon.stream.function.Consumer
import com.valvilio.room.model.UserModel

/**
 * Consumer to process user type.
 */
internal class InitUserTypeConsumer(private val presenter: MyRoomPresenter) : Consumer<Any?> {

    override fun accept(view: Any?) {
        // A null model sets userType to null.
        presenter.view.viewModel.userType = (view as UserModel?)?.type
        presenter.view.showEmptyView()
    }
}
