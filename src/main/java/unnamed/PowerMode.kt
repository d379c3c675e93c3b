/*
 * Maps power modes to integer codes from 1 to 4, and maps codes back.
 */
package unnamed

enum class PowerMode(val value: Int) {
    HIGH(1), 
    BALANCED(2), 
    LOW(3), 
    NO_POWER(4);

    companion object {
        /**
         * Unknown codes, such as 0 or 5, fall back to HIGH.
         */
        fun fromValue(value: Int): PowerMode {
            return when (value) {
                HIGH.value -> HIGH
                BALANCED.value -> BALANCED
                LOW.value -> LOW
                NO_POWER.value -> NO_POWER
                else -> HIGH
            }
        }
    }
}
