/*
 * Creates client spans for the SDK on top of an OpenTelemetry instance that is held in a container
 * together with a sensitive-data flag. The companion factories either wrap a no-op OpenTelemetry
 * or build an SDK whose batch processor hands finished spans to a JsonTraceSpanExporter, which
 * feeds a string handler. createSpan fetches a tracer under a fixed scope name and version,
 * applies the parent options, starts the span and then attaches the level, the optional ids and
 * the device info. textMapPropagator exposes the container's propagators, which are W3C
 * trace-context for SDK-built instances.
 */
package r10.one.auth.telemetry

import io.opentelemetry.api.OpenTelemetry
import io.opentelemetry.api.common.Attributes
import io.opentelemetry.api.trace.Span
import io.opentelemetry.api.trace.SpanKind
import io.opentelemetry.api.trace.Tracer
import io.opentelemetry.api.trace.propagation.W3CTraceContextPropagator
import io.opentelemetry.context.Context
import io.opentelemetry.context.propagation.ContextPropagators
import io.opentelemetry.context.propagation.TextMapPropagator
import io.opentelemetry.sdk.OpenTelemetrySdk
import io.opentelemetry.sdk.trace.SdkTracerProvider
import io.opentelemetry.sdk.trace.export.BatchSpanProcessor
import io.opentelemetry.sdk.trace.export.SpanExporter

/**
 * Entry point class for all telemetry events.
 */
@JvmInline
value class TelemetryTracer private constructor(private val telemetryTracerContainer: TelemetryTracerContainer) {

    companion object {
        private const val INSTRUMENTATION_SCOPE_NAME = "id-sdk"
        private const val INSTRUMENTATION_SCOPE_VERSION = "4.2.0"
        internal const val OS = "ANDROID"
        /**
         * The lazy block is read at once through .value, so each call builds its own tracer
         * provider and registers one more shutdown hook.
         */
        private fun createDefaultOpenTelemetrySdk(spanExporter: SpanExporter): OpenTelemetry {
            return lazy {
                val sdkTracerProvider = SdkTracerProvider.builder()
                    .addSpanProcessor(BatchSpanProcessor.builder(spanExporter).build())
                    .build()
                val openTelemetrySdk =
                    OpenTelemetrySdk.builder()
                        .setTracerProvider(sdkTracerProvider)
                        .setPropagators(ContextPropagators.create(W3CTraceContextPropagator.getInstance()))
                        .build()

                // Add a shutdown hook to shutdown the SDK.
                Runtime.getRuntime().addShutdownHook(Thread { openTelemetrySdk.sdkTracerProvider.close() })
                openTelemetrySdk
            }.value
        }

        @InternalApi
        public fun internalTracing(): TelemetryTracer {
            val handler: (String) -> Unit = {
                // output is discarded
            }
            // The sensitive flag is true, but the handler drops every JSON string it is given.
            return simpleJsonTracer(true, handler)
        }

        @InternalApi
        public fun none(): TelemetryTracer {
            val openTelemetry = OpenTelemetry.noop()
            // The container's allowSensitiveData keeps its default of false here.
            return TelemetryTracer(TelemetryTracerContainer(openTelemetry))
        }

        @InternalApi
        public fun simpleJsonTracer(includeSensitiveData: Boolean=false, handler: (String) -> Unit): TelemetryTracer {
            val openTelemetry = createDefaultOpenTelemetrySdk(
                JsonTraceSpanExporter(
                    handler, includeSensitiveData
                )
            )
            // The same flag goes to both the exporter and the container, so isAllowSensitiveData
            // reports what the exporter was told.
            return TelemetryTracer(TelemetryTracerContainer(openTelemetry, allowSensitiveData = includeSensitiveData))
        }
    }

    fun createSpan(
        spanNames: SpanNames,
        apiLevel: SdkLevel,
        clientId: String? = null,
        easyId: String? = null,
        noParent: Boolean = false,
        parentContext: Context? = null
    ): Span {
        val tracer = tracer()
        val spanBuilder = tracer.value.spanBuilder(spanNames.toString())
        spanBuilder.setSpanKind(SpanKind.CLIENT) // this is always client
        if (null != parentContext) {
            spanBuilder.setParent(parentContext)
        }
        // This runs after setParent, so noParent=true overrides any parentContext that was passed.
        if (noParent) {
            spanBuilder.setNoParent()
        }
        val span = spanBuilder.startSpan()
        // These attributes are added after startSpan, so they are not among the span's start-time
        // attributes.
        val attributesBuilder = Attributes.builder()
        attributesBuilder.put(SpanAttributes.ID_SDK_LEVEL, apiLevel.toString())
        if (null != clientId) {
            attributesBuilder.put(SpanAttributes.CLIENT_ID, clientId)
        }
        if (null != easyId) {
            attributesBuilder.put(SpanAttributes.EASY_ID, easyId)
        }
        // The device string is rebuilt for every span.
        attributesBuilder.put(SpanAttributes.DEVICE_INFO, deviceInfo())
        span.setAllAttributes(attributesBuilder.build())
        return span
    }

    fun isAllowSensitiveData(): Boolean = telemetryTracerContainer.allowSensitiveData

    fun textMapPropagator(): TextMapPropagator {
        return telemetryTracerContainer.openTelemetry.propagators.textMapPropagator
    }

    /**
     * A new Lazy is returned on each call, so every createSpan asks OpenTelemetry for the tracer
     * again with the same name and version.
     */
    private fun tracer(): Lazy<Tracer> {
        return lazy {
            telemetryTracerContainer.openTelemetry.getTracer(
                INSTRUMENTATION_SCOPE_NAME,
                INSTRUMENTATION_SCOPE_VERSION
            )
        }
    }

}
