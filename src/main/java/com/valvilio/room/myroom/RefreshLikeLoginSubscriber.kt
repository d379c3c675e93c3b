/*
 * Handles the user loaded after login for a coordinate like. It copies the user's id and type onto
 * the view model and stops at showUser for temporary members. Otherwise it fetches the coordinate
 * title, whose success subscribes the like and reloads the coordinate lists.
 */
package com.valvilio.room.myroom

import android.content.Intent

import com.annimon.stream.function.Consumer
import com.valvilio.room.model.UserModel

import io.reactivex.disposables.Disposable

/**
 * Custom Consumer class definition for processing user after login.
 */
internal class RefreshLikeLoginSubscriber(val coordinateId: String, val presenter: MyRoomPresenter, private val intent: Intent?) : Consumer<Any?> {

    override fun accept(item : Any?) {
        val view: MyRoomMvp.View = presenter.view
        (item as UserModel?)?.let { user ->
            view.viewModel.pageCursor = user.id
            view.viewModel.userType = user.type
            view.showEmptyView()
        }
        // A null item leaves the earlier userType in place, so this check then uses the stored
        // type.
        if (view.viewModel.userType === UserModel.UserType.temporary_member) {
            (item as UserModel?)?.let { user -> view.showUser(user) }
            return
        }
        val disposable: Disposable = presenter.repository.fetchTitle(coordinateId)
                .subscribe(CoordinateLikeSuccessConsumer(this), CoordinateLikeErrorConsumer(this))
        presenter.disposables.add(disposable)
    }
}
