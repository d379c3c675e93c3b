/*
 * Finishes an authorization-code sign-in in the background. It reads an authorization response,
 * client id, ephemeral key id and a serialized SessionRequest from the start intent. It may fetch
 * a client assertion from another component through a broadcast round trip, then runs the token
 * exchange through TokenService. It sends either a PendingSession or an error object back through
 * the PendingIntent found under KEY_PENDING_INTENT, and then calls stopSelf(startId). The service
 * is itself an IO coroutine scope, and onDestroy cancels it. One telemetry span wraps each
 * request, and the tracer comes from a companion AtomicReference that every instance shares.
 */
package r10.one.auth

import android.app.PendingIntent
import android.app.Service
import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build.VERSION.SDK_INT
import android.os.Build.VERSION_CODES.TIRAMISU
import android.os.IBinder
import android.os.Parcelable
import java.io.Serializable
import java.util.concurrent.atomic.AtomicReference
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import r10.one.auth.internal.AndroidKeystore
import r10.one.auth.internal.openid.authorization.AuthorizationResponse
import r10.one.auth.internal.openid.tokenrequest.TokenResponse
import r10.one.auth.internal.openid.tokenrequest.TokenResponseCallback
import r10.one.auth.internal.openid.tokenrequest.TokenService
import r10.one.auth.idtoken.IDToken
import r10.one.auth.telemetry.SdkLevel
import r10.one.auth.telemetry.SpanNames
import r10.one.auth.telemetry.TelemetryInternalApi
import r10.one.auth.telemetry.TelemetryTracer
import r10.one.auth.telemetry.extractOtelContext
import r10.one.auth.telemetry.injectOtelContext
import r10.one.auth.telemetry.traceException
import io.opentelemetry.api.trace.StatusCode as SpanStatus
import io.opentelemetry.context.Context as OtelContext
import io.opentelemetry.extension.kotlin.asContextElement

/**
 * The scope is delegated to CoroutineScope(Dispatchers.IO), so each launch in onStartCommand runs
 * off the main thread, and onDestroy's cancel() cancels every request still in flight.
 */
public class TokenRequestService: Service(), CoroutineScope by CoroutineScope(Dispatchers.IO) {

    /**
     * Of these names, onStartCommand reads KEY_CLIENT_ID, KEY_EPHEMERAL_KID and KEY_PENDING_INTENT
     * from the start intent.
     */
    public companion object {

        /** @suppress */
        public const val KEY_EPHEMERAL_KID: String = "key_ephemeral_kid"
        /** @suppress */
        public const val KEY_CLIENT_ID: String = "key_client_id"
        /** @suppress */
        public const val KEY_SESSION_REQUEST: String = "key_session_request"
        /** @suppress */
        public const val KEY_PENDING_INTENT: String = "key_pending_intent"
        /** @suppress */
        public const val REFRESH_TOKEN: String = "refresh_token"

        /**
         * This tracer is process-wide and shared by every instance. It starts as
         * TelemetryTracer.none() and goes back to none in onDestroy, so setTelemetryTracer has to
         * run again before a later start if that start should be traced.
         */
        private val atomicTelemetryTracer = AtomicReference(TelemetryTracer.none())

        /**
         * A tracer set here is used by the next onStartCommand, which takes a snapshot of it.
         * Replies re-read it when they inject the trace context.
         */
        internal fun setTelemetryTracer(telemetryTracer: TelemetryTracer) {
            atomicTelemetryTracer.set(telemetryTracer)
        }
    }

    /**
     * Example: error "invalid_grant" with a null or empty description gives "invalid_grant:
     * Invalid session", and with description "expired" it gives "invalid_grant: expired".
     */
    private fun composeError(error: String, description: String?, alternative: String): String = "$error: ${description.getElse(alternative)}"

    /**
     * Only null and the empty string fall back to the alternative. A blank string such as " " is
     * returned as it is.
     */
    private fun String?.getElse(alternative: String) = if (this != null && this.isNotEmpty()) this else alternative
    private fun Intent.putError(error: Serializable): Intent = putExtra("r10.error", error)

    /**
     * Suspends until the provider's reply broadcast arrives and resumes with the ClientAssertion
     * from it. It resumes with null at once when sessionRequest has no clientAssertionProvider, or
     * when starting the provider throws IllegalStateException.
     */
    private suspend fun requestClientAssertion(
        sessionRequest: SessionRequest,
        hashedCode: String?
    ): ClientAssertion? =
        suspendCoroutine { continuation ->
            sessionRequest.clientAssertionProvider?.let { provider ->
                Intent(provider.reqKey).apply {
                    // An explicit component makes the request go only to the provider's named
                    // service class, which startService needs.
                    setComponent(ComponentName(provider.pkg, provider.cls))
                    // If provider.config is not Serializable, this cast throws, and the request
                    // ends in the generic failure branch of onStartCommand.
                    putExtra(provider.configExtraKey, provider.config as Serializable)
                    hashedCode?.let {
                        // The nonce is added only when the authorization response carried a hashed
                        // code. Without one, the provider gets no nonce extra.
                        putExtra("nonce", hashedCode)
                    }
                }.apply {
                    // This is a one-shot receiver. It resumes the continuation with the assertion,
                    // or with null when the extra is missing or of another type, and then
                    // unregisters itself so a later broadcast cannot resume the continuation a
                    // second time.
                    val broadcastReceiver = object: BroadcastReceiver() {
                        override fun onReceive(context: Context?, intent: Intent?) {
                            val clientAssertion = intent?.run {
                                val key = provider.clientAssertionExtraKey
                                // API 33 and later use the typed getter. Older levels read a plain
                                // Parcelable and cast it safely, so a wrong type gives null.
                                if (SDK_INT >= TIRAMISU) getParcelableExtra(key, ClientAssertion::class.java)
                                else getParcelableExtra<Parcelable>(key) as? ClientAssertion
                            }
                            continuation.resume(clientAssertion)
                            unregisterReceiver(this)
                        }
                    }
                    // The receiver is registered before startService so that a fast reply cannot
                    // arrive with no listener. From API 33 the not-exported flag must be given
                    // explicitly.
                    if (SDK_INT >= TIRAMISU) {
                        registerReceiver(broadcastReceiver, IntentFilter(provider.resKey), RECEIVER_NOT_EXPORTED)
                    } else {
                        registerReceiver(broadcastReceiver, IntentFilter(provider.resKey))
                    }
                    // On IllegalStateException, such as a background start the system refuses, the
                    // receiver is removed and the exchange goes on without an assertion. Other
                    // exceptions reach the outer catch.
                    try {
                        startService(this)
                    } catch (_: IllegalStateException) {
                        unregisterReceiver(broadcastReceiver)
                        continuation.resume(null)
                    }
                }
            } ?: continuation.resume(null)
        }

    /**
     * The service can only be started, not bound.
     */
    override fun onBind(intent: Intent?): IBinder? = null

    /**
     * Resetting the shared tracer here also affects any instance started later that was not given
     * a new tracer. cancel() stops every coroutine this service launched.
     */
    override fun onDestroy() {
        super.onDestroy()
        atomicTelemetryTracer.set(TelemetryTracer.none())
        cancel()
    }

    /**
     * Extras are read on the calling thread before the coroutine starts. Only the work inside
     * launch is covered by the try/catch that sends failure replies.
     */
    @OptIn(TelemetryInternalApi::class)
    override fun onStartCommand(intent: Intent, flags: Int, startId: Int): Int {
        val authorizationResponse = AuthorizationResponse.fromIntent(intent)
        val clientId = intent.getStringExtra(KEY_CLIENT_ID)
        val ephemeralKid = intent.getStringExtra(KEY_EPHEMERAL_KID)
        val sessionRequestStr: String = intent.getStringExtra("json") as String
        // This is a JSON error object from the authorization step. It is used only when the
        // success inputs are incomplete.
        val stringException = intent.extras?.getString("r10.one.auth.AuthorizationError")
        val sessionRequest = Json.decodeFromString<SessionRequest>(sessionRequestStr)
        // The ephemeral key pair is looked up only when a key id was passed. Without one it stays
        // null, and the token path is skipped.
        val ephemeralKeyPair = ephemeralKid?.let { AndroidKeystore.getEphemeralKey(ephemeralKid, applicationContext) }
        // Snapshot of the shared tracer, used for the span and by TokenService for this request.
        val telemetryTracer = atomicTelemetryTracer.get()

        launch {
            // The parent trace context comes from the caller's intent, so this span joins the
            // caller's trace.
            val otelContext = intent.extractOtelContext(telemetryTracer)
            val span = telemetryTracer.createSpan(SpanNames.AUTHORIZE_MEDIATION, SdkLevel.LOW_LEVEL, clientId, parentContext = otelContext)
            try {
                // Installing the span as a coroutine context element keeps it current across
                // suspensions and thread switches inside this block.
                withContext(
                    OtelContext.current().with(span).asContextElement()
                ) {
                    run {
                        if (authorizationResponse?.authorizationCode != null && clientId != null && ephemeralKeyPair != null) {
                            // The client's ephemeral public key is sent as r10_cepk in both
                            // request variants below.
                            val clientEphemeralPublicKey = ephemeralKeyPair.publicKeyExchangeFormat()
                            val clientAssertion =
                                requestClientAssertion(sessionRequest, authorizationResponse.r10HashedCode)
                            // With an assertion, the exchange carries client_assertion_type,
                            // client_assertion and r10_cepk. With a null assertion, it carries
                            // only r10_cepk.
                            val tokenExchangeRequest = clientAssertion?.let { clAssertion ->
                                authorizationResponse.createTokenExchangeRequest(
                                    mapOf(
                                        "client_assertion_type" to clAssertion.type,
                                        "client_assertion" to clAssertion.value,
                                        "r10_cepk" to clientEphemeralPublicKey,
                                    )
                                )
                            } ?: authorizationResponse.createTokenExchangeRequest(
                                mapOf(
                                    "r10_cepk" to clientEphemeralPublicKey,
                                )
                            )

                            // The callback builds the reply intent, delivers it and stops the
                            // service. Stopping happens here, not after performTokenRequest
                            // returns.
                            val service = TokenService(tokenExchangeRequest, object :
                                TokenResponseCallback {
                                override fun onTokenRequestCompleted(
                                    response: TokenResponse?,
                                    cause: AuthorizationError?
                                ) {
                                    val authIntent = Intent().run {
                                        val authErrorType = cause?.error
                                        // A cause whose error is null falls through to the
                                        // response checks. For example, with a null response it
                                        // gets IDSR0009.
                                        if(cause != null && authErrorType != null) {
                                            // "invalid_client" and "unauthorized_client" map to
                                            // IDIC0001 and "invalid_grant" maps to IDIS0009. Any
                                            // other code, such as "invalid_scope", maps to
                                            // IDSR0008. For example, "unauthorized_client" with
                                            // description "bad key" gives the message
                                            // "unauthorized_client: bad key".
                                            when (authErrorType) {
                                                "invalid_client", "unauthorized_client" -> {
                                                    putError(
                                                        InvalidClientError(
                                                            ErrorCode.IDIC0001,
                                                            composeError(
                                                                authErrorType,
                                                                cause.errorDescription,
                                                                "Invalid client"
                                                            )
                                                        ).traceException(span)
                                                    )
                                                }
                                                "invalid_grant" -> {
                                                    putError(
                                                        InvalidSessionError(
                                                            ErrorCode.IDIS0009,
                                                            composeError(
                                                                authErrorType,
                                                                cause.errorDescription,
                                                                "Invalid session"
                                                            )
                                                        ).traceException(span)
                                                    )
                                                }
                                                else -> {
                                                    putError(
                                                        InvalidServerResponseError(
                                                            ErrorCode.IDSR0008,
                                                            composeError(
                                                                authErrorType,
                                                                cause.errorDescription,
                                                                "Invalid server response"
                                                            )
                                                        ).traceException(span)
                                                    )
                                                }
                                            }
                                        } else {
                                            val idToken = response?.idToken
                                            val accessToken = response?.accessToken
                                            val accessTokenExpirationTime = response?.accessTokenExpirationTime
                                            // All three values are required, and a blank id or
                                            // access token counts as missing.
                                            if (idToken.isNullOrBlank() || accessToken.isNullOrBlank() || accessTokenExpirationTime == null) {
                                                putExtra(
                                                    "r10.error",
                                                    InvalidServerResponseError(
                                                        ErrorCode.IDSR0009,
                                                        "Server couldn't respond with an access token"
                                                    ).traceException(span)
                                                )
                                            } else {
                                                val idTokenObject = IDToken(idToken)
                                                // The PendingSession holds the original request, the
                                                // access token with its expiry, the raw id token and
                                                // the ephemeral key id.
                                                putExtra(
                                                    "r10.pendingSession",
                                                    PendingSession(
                                                        sessionRequest,
                                                        Token(accessToken, accessTokenExpirationTime),
                                                        idTokenObject.raw,
                                                        ephemeralKeyPair.kid
                                                    )
                                                )
                                                // The span is marked OK only on this branch. Error
                                                // branches record their exception on the span
                                                // instead.
                                                span.setStatus(SpanStatus.OK)
                                            }
                                        }
                                        // Returns the intent itself from run, so authIntent is the
                                        // filled Intent.
                                        this
                                    }

                                    // If there are no extras or no PendingIntent, the result is
                                    // dropped, but the service still stops below.
                                    intent.extras?.apply {
                                        val pendingIntent = if (SDK_INT >= TIRAMISU)  getParcelable(KEY_PENDING_INTENT, PendingIntent::class.java)
                                        else  getParcelable<Parcelable>(KEY_PENDING_INTENT) as? PendingIntent
                                        if (pendingIntent != null) {
                                            // Reads the shared tracer again rather than the
                                            // snapshot, and injects the caller's original context
                                            // into the reply.
                                            authIntent.injectOtelContext(atomicTelemetryTracer.get(), otelContext)
                                            pendingIntent.send(this@TokenRequestService, 0, authIntent)
                                        }
                                    }
                                    // stopSelf(startId) stops the service only if this is the most
                                    // recent start, so later requests keep running.
                                    stopSelf(startId)
                                }
                            }, telemetryTracer = telemetryTracer)
                            service.performTokenRequest()
                        } else if (stringException != null) {
                            // The error string must be a JSON object. Otherwise jsonObject throws,
                            // and the request ends with IDSR0010.
                            val authError = Json.parseToJsonElement(stringException)
                            val errorDescription = authError.jsonObject["errorDescription"]?.jsonPrimitive?.content ?: "Unknown Description"
                            val error = authError.jsonObject["error"]?.jsonPrimitive?.content ?: "Unknown Error"
                            val errorCode = authError.jsonObject["code"]?.jsonPrimitive?.content
                            val errorIntent = Intent().run {
                                // The code is compared with the enum name of ErrorCode.IDGA0002,
                                // taken from a GeneralAuthError built for the check. This test
                                // runs first, so a cancellation wins whatever the error field
                                // says.
                                if (errorCode == GeneralAuthError(ErrorCode.IDGA0002, "User cancelled flow").code.name) {
                                    putError(
                                        UserCancelledError(ErrorCode.IDUC0001, error).traceException(span)
                                    )
                                } else if (error == "server_error") {
                                    putError(
                                        ServerError(
                                            ErrorCode.IDSE0005,
                                            500,
                                            message = "$error: $errorDescription"
                                        ).traceException(span)
                                    )
                                } else if (error == "temporarily_unavailable") {
                                    putError(
                                        ServerError(
                                            ErrorCode.IDSE0006,
                                            503,
                                            message = "$error: $errorDescription"
                                        ).traceException(span)
                                    )
                                } else if (error == "access_denied") {
                                    putError(
                                        RequestDeniedError(
                                            ErrorCode.IDRD0001,
                                            message = "$error: $errorDescription"
                                        ).traceException(span)
                                    )
                                } else if (error == "login_required" || error == "interaction_required"
                                    || error == "consent_required" || error == "account_selection_required"
                                ) {
                                    putError(
                                        MediationRequiredError(
                                            ErrorCode.IDMR0006,
                                            message = "$error: $errorDescription"
                                        ).traceException(span)
                                    )
                                } else if (error.startsWith("invalid_") || error.endsWith("_not_supported")
                                    || error.startsWith("unsupported_")
                                ) {
                                    putError(
                                        InvalidParameterError(
                                            ErrorCode.IDIP0002,
                                            message = "$error: $errorDescription"
                                        ).traceException(span)
                                    )
                                } else if (error == "guest_login") {
                                    putError(
                                        GuestLoginError(
                                            ErrorCode.IDGL0001,
                                            message = "$error: $errorDescription"
                                        ).traceException(span)
                                    )
                                } else {
                                    putError(
                                        InvalidServerResponseError(
                                            ErrorCode.IDSR0010,
                                            message = "$error: $errorDescription"
                                        ).traceException(span)
                                    )
                                }
                                this
                            }
                            // Delivery matches the token path: no PendingIntent means no reply,
                            // but the service still stops.
                            intent.extras?.apply {
                                val pendingIntent = if (SDK_INT >= TIRAMISU)  getParcelable(KEY_PENDING_INTENT, PendingIntent::class.java)
                                else  getParcelable<Parcelable>(KEY_PENDING_INTENT) as? PendingIntent
                                if (pendingIntent != null) {
                                    errorIntent.injectOtelContext(atomicTelemetryTracer.get(), otelContext)
                                    pendingIntent.send(this@TokenRequestService, 0, errorIntent)
                                }
                            }
                            stopSelf(startId)
                        } else {
                            // This throw is caught below and turned into an IDSR0010 failure
                            // reply.
                            throw IllegalStateException("Missing authorization code, client id or key")
                        }
                    }
                }
            } catch (ex: Exception) {
                // Any exception from the block is recorded on the span. The reply message is the
                // exception's message, or "Unknown Error" when that message is null or empty.
                ex.traceException(span)
                val failureIntent = Intent().putError(
                    InvalidServerResponseError(ErrorCode.IDSR0010, message = ex.message.getElse("Unknown Error"))
                )
                // runCatching keeps a failing send, or a bad extra, from skipping the stopSelf
                // call that follows.
                runCatching {
                    intent.extras?.apply {
                        val pendingIntent = if (SDK_INT >= TIRAMISU)  getParcelable(KEY_PENDING_INTENT, PendingIntent::class.java)
                        else  getParcelable<Parcelable>(KEY_PENDING_INTENT) as? PendingIntent
                        if (pendingIntent != null) {
                            failureIntent.injectOtelContext(atomicTelemetryTracer.get(), otelContext)
                            pendingIntent.send(this@TokenRequestService, 0, failureIntent)
                        }
                    }
                }
                stopSelf(startId)
            } finally {
                // The span is ended on every path out of the try.
                span.end()
            }
        }
        // If the process dies before stopSelf, the system restarts the service with the same
        // intent, and the whole exchange runs again.
        return START_REDELIVER_INTENT
    }
}
