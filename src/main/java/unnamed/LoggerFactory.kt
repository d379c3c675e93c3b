package unnamed

/**
 * Factory class used to create [ShareAvailability] instance
 */
class LoggerFactory {
    companion object {
        val DEBUG: Boolean = false

        /**
         * Create [ShareAvailability] instance
         * @param logger  [Logger3]
         * @return [LoggerImpl] instance
         */
        @JvmStatic
        fun createLogger(logger: Logger3): ShareAvailability {
            // DEBUG is a constant false, so this always builds LoggerImpl(true), whatever logger
            // is passed.
            return if (DEBUG) LoggerImpl(false) else LoggerImpl(true)
        }
    }
}
