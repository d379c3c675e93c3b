/*
 * Forwards each error Throwable to the crop handler's ServerErrorHandler together with its view.
 */
package com.valvilio.room.collect.create

import android.graphics.Rect
import io.reactivex.functions.Consumer

internal class RemoteCropErrorConsumer(
    private val handler: CropHandler,
    private val rect: Rect
) : Consumer<Throwable> {
    override fun accept(it: Throwable) {
        handler.errorHandler.handle(handler.view, it)
    }
}
