/*
 * Consumer that accepts any value, including null, and does nothing with it.
 */
package com.valvilio.room.myroom

import io.reactivex.functions.Consumer

object MyRoomLoadUserConsumer : Consumer<Any?> {

    override fun accept(value: Any?) {
    }
}
