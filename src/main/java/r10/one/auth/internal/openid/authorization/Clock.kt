package r10.one.auth.internal.openid.authorization

/**
 * Source of the current time, so code that stamps sessions can be given a fixed time in tests.
 */
interface Clock {
    /** Milliseconds since the epoch. */
    val currentTimeMillis: Long
}

/** The device's wall clock. */
class SystemClock private constructor() : Clock {
    override val currentTimeMillis: Long
        get() = System.currentTimeMillis()

    companion object {
        @JvmField
        val INSTANCE: SystemClock = SystemClock()
    }
}
