package com.valvilio.room.myroom

/**
 * Result callback for editing a coordinate.
 */
internal object EditCoordinateResultCallback : (Boolean) -> Unit {
    /**
     * The result is ignored; editing needs no follow-up here.
     */
    override fun invoke(data: Boolean) {}
}
