package com.valvilio.room.myroom

import android.content.Intent

import io.reactivex.functions.Consumer

/**
 * Consumer to show the progress while refreshing collect (after user login).
 */
internal class RefreshCollectLoginSuccessConsumer(private val presenter: MyRoomPresenter, private val intent: Intent?) : Consumer<Any?> {

    override fun accept(view: Any?) {
        // The emitted value is ignored. RefreshCollectLoginCompleteAction hides this progress
        // again.
        presenter.view.showProgress(true, null)
    }
}
