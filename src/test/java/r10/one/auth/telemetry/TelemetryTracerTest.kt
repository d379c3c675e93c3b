package r10.one.auth.telemetry

import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import r10.one.auth.ErrorCode
import r10.one.auth.NetworkError

/** SDK spans reach the app's handler through JsonTraceSpanExporter, failures recorded on them. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class TelemetryTracerTest {

    @Test
    fun aFailedCallIsExportedAsAnErrorSpanWithItsAttributes() {
        val exported = CountDownLatch(1)
        val lines = mutableListOf<String>()
        val tracer = TelemetryTracer.simpleJsonTracer { line ->
            synchronized(lines) { lines += line }
            exported.countDown()
        }
        val span = tracer.createSpan(SpanNames.REFRESH, SdkLevel.HIGH_LEVEL, clientId = "client-1")
        val error = NetworkError(ErrorCode.IDGA0004, "offline")
        assertTrue(traceException(error, span) === error)
        span.end()

        // The batch processor exports on its own schedule.
        assertTrue(exported.await(15, TimeUnit.SECONDS))
        val line = synchronized(lines) { lines.single() }
        assertTrue(line, line.contains("name=refresh"))
        assertTrue(line, line.contains("clientId=client-1"))
        assertTrue(line, line.contains("idSdkLevel=HIGH_LEVEL"))
        assertTrue(line, line.contains("ERROR"))
    }

    @Test
    fun aShutDownExporterRefusesFurtherSpans() {
        val lines = mutableListOf<String>()
        val exporter = JsonTraceSpanExporter({ lines += it })
        assertTrue(exporter.shutdown().isSuccess)
        assertFalse(exporter.export(emptyList()).isSuccess)
        assertEquals(emptyList<String>(), lines)
    }
}
