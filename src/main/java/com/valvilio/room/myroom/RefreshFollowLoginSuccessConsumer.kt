package com.valvilio.room.myroom

import android.content.Intent

import io.reactivex.functions.Consumer

/**
 * Consumer to process the follow result (after user login).
 */
internal class RefreshFollowLoginSuccessConsumer(private val presenter: MyRoomPresenter, private val intent: Intent?) : Consumer<Any?> {

    override fun accept(view: Any?) {
        // The emitted value is ignored; only the user is refreshed.
        presenter.refreshUser()
    }
}
