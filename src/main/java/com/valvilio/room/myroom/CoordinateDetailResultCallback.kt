package com.valvilio.room.myroom

/**
 * Result callback for showing coordinate detail.
 */
internal object CoordinateDetailResultCallback : (Boolean) -> Unit {
    /**
     * The result is ignored; showing detail needs no follow-up here.
     */
    override fun invoke(data: Boolean) {}
}
