/*
 * Span exporter that passes each finished span's toString text to a caller-supplied handler and
 * also notifies the listener stored in OTelTracer. An atomic flag makes export fail once shutdown
 * has happened. Shutdown runs its flush only the first time it is called.
 */
package r10.one.auth.telemetry

import java.util.concurrent.atomic.AtomicBoolean
import java.util.logging.Level
import java.util.logging.Logger
import io.opentelemetry.sdk.common.CompletableResultCode as ShutdownFuture
import io.opentelemetry.sdk.trace.data.SpanData
import io.opentelemetry.sdk.trace.export.SpanExporter

class JsonTraceSpanExporter(
    val handler: (String) -> Unit,
    val includeSensetiveData: Boolean = false,
) : SpanExporter {

    private val logger =
        Logger.getLogger(JsonTraceSpanExporter::class.java.name)
    private val isShutdown = AtomicBoolean()

    override fun export(spans: Collection<SpanData>): ShutdownFuture {
        if (isShutdown.get()) {
            return ShutdownFuture.ofFailure()
        }

        // The listener gets the whole batch first, then the handler receives the spans one at a
        // time.
        OTelTracer.traceListener?.invoke(spans)
        spans.forEach { span ->
            handler(span.toString())
        }

        return ShutdownFuture.ofSuccess()
    }

    override fun flush(): ShutdownFuture {
        val future = ShutdownFuture()
        for (handler in logger.handlers) {
            try {
                handler.flush()
            } catch (t: Throwable) {
                future.fail()
            }
        }
        return future.succeed()
    }

    override fun shutdown(): ShutdownFuture {
        // compareAndSet lets only the first caller through; later calls log a message and still
        // report success.
        if (!isShutdown.compareAndSet(false, true)) {
            logger.log(Level.INFO, "Calling shutdown() multiple times.")
            return ShutdownFuture.ofSuccess()
        }
        return flush()
    }
}
