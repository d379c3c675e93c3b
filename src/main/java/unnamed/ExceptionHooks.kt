package unnamed

/**
 * Sends uncaught exceptions to a handler, then on to the handler that was installed before, so
 * the process still ends as it would have.
 */
object ExceptionHooks {
    fun setHandler(handler: (Throwable?) -> Unit) {
        val previous = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler { thread, throwable ->
            try {
                handler(throwable)
            } finally {
                previous?.uncaughtException(thread, throwable)
            }
        }
    }
}
