/*
 * On any emitted value, shows a confirm dialog whose message comes from the error_not_found string
 * resource.
 */
package com.valvilio.room.myroom

import com.valvilio.room.R
import io.reactivex.functions.Consumer

class MyRoomUserIdNotFoundConsumer(private val presenter: MyRoomPresenter) : Consumer<Any?> {

    override fun accept(value: Any?) {
        val message = presenter.resources.getString(R.string.error_not_found)
        presenter.view.showConfirmDialog(message, false, {
            // Runs inside the lambda given to the dialog, not immediately in accept.
            presenter.view.refreshContent()
        })
    }
}
