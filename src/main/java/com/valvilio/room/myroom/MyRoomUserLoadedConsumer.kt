/*
 * When an AppUser arrives, stores its id as the page cursor, requests the user model and hides the
 * error view.
 */
package com.valvilio.room.myroom

import com.annimon.stream.function.Consumer as StreamConsumer
import com.valvilio.room.model.UserModel
import com.valvilio.room.services.sso.AppUser
import io.reactivex.functions.Consumer

class MyRoomUserLoadedConsumer(private val presenter: MyRoomPresenter) : Consumer<AppUser> {

    override fun accept(user: AppUser) {
        presenter.view.viewModel.pageCursor = user.id
        // fetchUser reports through a callback; a null model sets userType to null and still shows
        // the empty view.
        presenter.userManager.fetchUser(StreamConsumer<UserModel?> { model ->
            presenter.view.viewModel.userType = model?.type
            presenter.view.showEmptyView()
        })
        // Called once fetchUser has been invoked; it does not depend on that callback having run.
        presenter.view.hideErrorView()
    }
}
