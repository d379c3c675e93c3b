package unnamed

/**
 * The time source of the discover widget mappers: their widget ids are the current time in
 * milliseconds.
 */
class ClockSource private constructor() {

    fun nowMillis(): Long = System.currentTimeMillis()

    companion object {
        val instance = ClockSource()
    }
}
