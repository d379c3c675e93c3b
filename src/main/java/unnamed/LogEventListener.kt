/*
 * Callback contract for receiving logging events, where the event may be null.
 */
package unnamed

import r10.one.auth.logging.LoggingEvent

interface LogEventListener {
    fun logReceived(loggingEvent: LoggingEvent?)
}
