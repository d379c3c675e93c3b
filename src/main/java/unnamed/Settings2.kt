/*
 * Keeps up to ten integer settings indexed 0..9, with a bitmask recording which ids have been set
 * so the getters can fall back to defaults.
 */
package unnamed

class Settings2 {
    var presentMask: Int = 0
    val values = IntArray(10)

    fun size(): Int = Integer.bitCount(this.presentMask)

    fun isSet(id: Int): Boolean {
        return presentMask and (1 shl id) != 0
    }

    fun set(id: Int, value: Int): Settings2 {
        // Ids outside 0..9 are ignored without error, leaving both mask and values unchanged.
        if (id >= 0 && id < values.size) {
            presentMask = presentMask or (1 shl id)
            values[id] = value
        }
        return this
    }

    /**
     * Reads the raw slot without checking the mask, so an unset id returns 0.
     */
    fun valueAt(id: Int): Int = values[id]

    fun merge(other: Settings2) {
        for (id in 0 until 10) {
            if (other.isSet(id)) {
                this.set(id, other.valueAt(id))
            }
        }
    }

    fun getSlot1(): Int {
        return if (isSet(1)) values[1] else -1
    }

    fun getSlot3(): Int {
        return if (isSet(3)) values[3] else Int.MAX_VALUE
    }

    fun getSlot4(): Int {
        return if (isSet(4)) values[4] else 65535
    }

    fun getSlot5OrDefault(default: Int): Int {
        return if (isSet(5)) values[5] else default
    }

    companion object {
    }
}
