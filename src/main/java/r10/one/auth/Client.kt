package r10.one.auth

import androidx.fragment.app.FragmentActivity
import kotlinx.coroutines.CoroutineScope
import r10.one.auth.annotations.InternalIdSdkApi
import r10.one.auth.internal.coroutines.BackgroundJobScope
import r10.one.auth.telemetry.TelemetryTracer

interface Client {
    val clientId: String
    /**
     * Defaults to BackgroundJobScope unless an implementation overrides it.
     */
    @InternalIdSdkApi
    val coroutineScope: CoroutineScope
        get() = BackgroundJobScope

    val securityPolicy: SecurityPolicy

    /**
     * The configuration of the provider
     */
    @get:Throws(ServiceDiscoveryError::class)
    val serviceConfiguration: ServiceConfiguration

    /**
     * The tracer to manage the telemetry data
     */
    val telemetryTracer: TelemetryTracer


    /**
     * The only session overload without a default body, so every client must implement it.
     */
    suspend fun session(request: SessionRequest): Session
    /**
     * Clients that support mediation override this; otherwise it throws NotImplementedError.
     */
    suspend fun session(pendingSession: PendingSession): Session {
        TODO("This client does not support mediation")
    }
    suspend fun session(         // 認証の実行
        request: SessionRequest,
        activity: FragmentActivity,
        mediationOptions: MediationOptions
    ) {
        TODO("This client does not support mediation")
    }
}
