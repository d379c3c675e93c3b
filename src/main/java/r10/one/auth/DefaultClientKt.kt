package r10.one.auth

import android.content.Context

/** Marks the configuration builders of the SDK, so nested blocks cannot reach an outer builder. */
@DslMarker
annotation class ClientRequestDsl

/**
 * The SDK's client, configured by [block] (client id, service URL or environment, security
 * policy, tracing).
 */
fun defaultClient(context: Context, block: DefaultClientBuilder.() -> Unit): Client =
    DefaultClientBuilder().apply(block).build(context)

internal fun String.toServiceConfigurationProvider(telemetryTracer: r10.one.auth.telemetry.TelemetryTracer): ServiceConfigurationProvider =
    ServiceConfigurationProvider.WrappedFromUrl(this, telemetryTracer)

internal fun ServiceConfiguration.toServiceConfigurationProvider(): ServiceConfigurationProvider =
    ServiceConfigurationProvider.Wrapped(this)
