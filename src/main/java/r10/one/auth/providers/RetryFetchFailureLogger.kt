/*
 * Handles a failed fetch attempt by recording the throwable on the provider's span. When WARN
 * logging is enabled for the providers tag, it also logs a warning labelled with shortName,
 * appending a stack trace only if logToSpan returned an exception.
 */
package r10.one.auth.providers

import r10.one.auth.internal.Log
import r10.one.auth.telemetry.logToSpan

internal class RetryFetchFailureLogger(
    private val provider: FreshArtifactProvider<*,*>,
    private val shortName: String
) : Function1<Throwable, Unit> {
    override fun invoke(e: Throwable) {
        val createdException = e.logToSpan(provider.span)
        if (android.util.Log.isLoggable("r10.one.auth.providers", android.util.Log.WARN)) {
            android.util.Log.println(
                android.util.Log.WARN,
                "r10.one.auth.providers",
                "[$shortName] Current attempt did not return an artifact" +
                    (createdException?.let { Log.stackTraceAsString(it) } ?: "")
            )
        }
    }
}
