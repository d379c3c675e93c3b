package com.valvilio.room.myroom

import io.reactivex.functions.Consumer

/**
 * Consumer to process the Result of permission check to view coordinate.
 */
internal class CheckCoordinatePermissionConsumer(private val presenter: MyRoomPresenter, private val function: (Boolean) -> Unit) : Consumer<Any?> {
    override fun accept(view: Any?) {
        // The emitted value must be a non-null Boolean, or the cast throws ClassCastException.
        presenter.applyCoordinatePermission(view as Boolean, function)
    }
}
