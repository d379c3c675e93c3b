/*
 * Zero-argument callback whose invocation has no effect, for callers that require one.
 */
package com.valvilio.room.myroom

object MyRoomNoOpCallback : () -> Unit {
    override fun invoke() {}
}
