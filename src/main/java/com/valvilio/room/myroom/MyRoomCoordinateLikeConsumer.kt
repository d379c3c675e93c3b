/*
 * Forwards each received coordinate to the presenter's like tracking, with liked always true.
 */
package com.valvilio.room.myroom

import com.valvilio.room.model.coordinate.CoordinateModel
import io.reactivex.functions.Consumer

class MyRoomCoordinateLikeConsumer(private val presenter: MyRoomPresenter) : Consumer<Any?> {
    private val liked = true

    override fun accept(value: Any?) {
        // A null or non-CoordinateModel value throws ClassCastException here.
        val coordinate = value as CoordinateModel
        presenter.trackCoordinateLike(liked, coordinate)
    }

}
