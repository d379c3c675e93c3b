package r10.one.auth.logging

import android.content.Context
import r10.one.auth.telemetry.InternalApi
import r10.one.auth.telemetry.OTelTracer
import unnamed.LogEventListener

/**
 * A global logging destination.
 * Any [LoggingEvent] triggered by the library is passed on the registered [LogEventListener]s.
 * Additionally, any SDK-related traces (internally they are: OpenTelemetry spans) are passed on
 * to the registered [LoggingCore]s once [startListeningForOTel] has been called.
 */
public object LoggingObserver {

    /**
     * Being a set, registering an equal listener twice keeps one entry.
     */
    public var registeredExtensions: MutableSet<LogEventListener> = mutableSetOf()

    public fun log(loggingEvent: LoggingEvent) {
        if(registeredExtensions.isEmpty()) {
            return
        }
        registeredExtensions.forEach { it.logReceived(loggingEvent) }
    }

    public fun register(loggingExtension: LogEventListener) {
        registeredExtensions.add(loggingExtension)
    }

    @InternalApi
    public fun startListeningForOTel(context: Context) {
        // The set is read on each span batch, so listeners registered later still get spans. Only
        // LoggingCore instances receive them, and the given context is kept for every later batch.
        OTelTracer.register{ ts ->
            registeredExtensions.forEach { loggingExtension ->
                (loggingExtension as? LoggingCore)?.let {
                    it.oTelReceived(ts, context)
                }
            }
        }
    }
}
