/*
 * Models a dimension that is either undefined or a strictly positive pixel count. Pixels compares
 * by value, so equal counts match in sets and maps.
 */
package unnamed

import androidx.annotation.Px

sealed class Dimension2 {

    object Undefined : Dimension2() {
        override fun toString(): String {
            return "Dimension.Undefined"
        }
    }

    class Pixels(@JvmField @Px val pixels: Int) : Dimension2() {

        init {
            // Zero or a negative count throws IllegalArgumentException, so every Pixels holds at
            // least 1.
            require(pixels > 0) { "px must be > 0." }
        }

        override fun equals(other: Any?): Boolean {
            return (this === other) || (other is Pixels && this.pixels == other.pixels)
        }

        override fun hashCode(): Int {
            return pixels
        }

        override fun toString(): String {
            return pixels.toString()
        }
    }
}
