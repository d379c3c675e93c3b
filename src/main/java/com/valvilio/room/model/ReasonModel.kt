/*
 * Represents a selectable reason with its own equality and hashing.
 */
package com.valvilio.room.model

class ReasonModel(
    var id: Int,
    var name: String?,
    var isChecked: Boolean
) {

    /**
     * Equality includes isChecked, so the same reason with its checked state flipped is not equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ReasonModel) return false

        if (id != other.id) return false
        if (name != other.name) return false
        if (isChecked != other.isChecked) return false

        return true
    }

    /**
     * The hash also depends on the mutable isChecked. An instance toggled while stored in a
     * HashSet or used as a HashMap key can no longer be found there.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + (name?.hashCode() ?: 0)
        result = 31 * result + isChecked.hashCode()
        return result
    }

    override fun toString(): String {
        return "ReasonModel(id=$id, name=$name, isChecked=$isChecked)"
    }
}
