/*
 * Top-level helper that returns the named Logger from LoggerFactory.
 */
package unnamed

fun createLogger(name: String): Logger {
    return LoggerFactory.getLogger(name)
}
