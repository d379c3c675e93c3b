package unnamed

/**
 * Clock that reads the current system time in milliseconds.
 */
public object SystemClock2 : Clock {
    /**
     * Wall-clock milliseconds, which can jump if the system time is changed.
     */
    override fun now(): Timestamp {
        return Timestamp(System.currentTimeMillis())
    }
}
