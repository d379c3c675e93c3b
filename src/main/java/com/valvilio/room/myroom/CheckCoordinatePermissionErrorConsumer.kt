package com.valvilio.room.myroom

import io.reactivex.functions.Consumer

/**
 * Consumer to process error result when loading check coordinate permission.
 */
internal class CheckCoordinatePermissionErrorConsumer(private val presenter: MyRoomPresenter, private val function: (Boolean) -> Unit) : Consumer<Any?> {

    override fun accept(view: Any?) {
        // Any error counts as no permission, so the filter always receives false.
        presenter.applyCoordinatePermission(false, function)
    }
}
