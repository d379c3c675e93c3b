package unnamed

import java.util.concurrent.atomic.AtomicLong

/**
 * The time source of the discover widget mappers: their widget ids are the current time in
 * milliseconds, one later than the last id where widgets are made within the same millisecond
 * (the top's list keys its widgets by id, and a repeated key fails it).
 */
class ClockSource private constructor() {

    private val last = AtomicLong()

    fun nowMillis(): Long = last.updateAndGet { maxOf(it + 1, System.currentTimeMillis()) }

    companion object {
        val instance = ClockSource()
    }
}
