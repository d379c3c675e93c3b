/*
 * Runs one OpenID authorization round trip. It is launched with an auth intent plus completion and
 * cancel PendingIntents, and it starts the auth intent on its first resume. On a later resume it
 * sends the redirect result through the completion PendingIntent, or reports a cancellation. Its
 * state is restored from the launch extras or the saved instance state, and written back in
 * onSaveInstanceState. A tracer shared through the companion is set by createIntent and reset in
 * onDestroy, while a span made in onCreate covers the whole flow and is ended by whichever handler
 * sends the outcome.
 */
package r10.one.auth.internal.openid.authorization

import android.app.PendingIntent
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import java.util.concurrent.atomic.AtomicReference
import org.json.JSONException
import r10.one.auth.AuthorizationError
import r10.one.auth.AuthorizationRequestError
import r10.one.auth.ErrorCode
import r10.one.auth.GeneralAuthError
import r10.one.auth.toIntent
import r10.one.auth.telemetry.SdkLevel
import r10.one.auth.telemetry.SpanAttributes
import r10.one.auth.telemetry.SpanEvents
import r10.one.auth.telemetry.SpanNames
import r10.one.auth.telemetry.TelemetryTracer
import r10.one.auth.telemetry.extractOtelContext
import r10.one.auth.telemetry.injectOtelContext
import r10.one.auth.telemetry.logToSpan
import r10.one.auth.telemetry.traceException
import io.opentelemetry.api.common.Attributes
import io.ktor.http.HttpStatusCode
import io.ktor.http.HttpMethod
import io.opentelemetry.api.trace.Span as TelemetrySpan
import io.opentelemetry.api.trace.StatusCode as SpanStatus
import io.opentelemetry.context.Context as OtelContext

/**
 * Provides the entry point to OpenID Connect authorization flows.
 */
class AuthorizationManagementActivity : AppCompatActivity() {

    /**
     * Set to true just before the auth intent is launched, so the next onResume treats the
     * activity as returning from the flow instead of starting it again.
     */
    private var authorizationStarted = false
    private var authIntent: Intent? = null
    private var authRequest: AuthorizationRequest? = null
    private var completeIntent: PendingIntent? = null
    private var cancelIntent: PendingIntent? = null
    private lateinit var span: TelemetrySpan

    /**
     * An "error" query parameter, or no stored request, yields an AuthorizationError intent.
     * Otherwise the URI is parsed against the request and the two state values are compared.
     */
    private fun extractResponseData(responseUri: Uri): Intent {
        val request: AuthorizationRequest? = authRequest
        return if (responseUri.queryParameterNames.contains("error") || request == null) {
            AuthorizationError.fromOAuthRedirect(responseUri).toIntent()
        } else {
            val response: AuthorizationResponse = AuthorizationResponse.Builder(request)
                .fromUri(responseUri)
                .build()

            // Request null and response "x" gives an error, request "a" and response "b" gives an
            // error, and both null is accepted.
            if (request.state == null && response.state != null || request.state != null && request.state != response.state) {
                AuthorizationRequestError(
                    ErrorCode.IDGA0012,
                    "Response state param did not match request state"
                ).toIntent()
            } else {
                response.toIntent()
            }
        }
    }

    /**
     * A null bundle finishes the activity and leaves every field untouched, yet onCreate still
     * goes on to create the span.
     */
    private fun extractState(state: Bundle?) {
        if (state == null) {
            finish()
            return
        }

        // From API 33 the typed getParcelable is used. Older releases use the untyped call with a
        // safe cast, so a value of the wrong type reads as null.
        authIntent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            state.getParcelable(KEY_AUTH_INTENT, Intent::class.java)
        } else {
            @Suppress("DEPRECATION")
            state.getParcelable<Intent>(KEY_AUTH_INTENT) as? Intent
        }

        // Launch extras from createIntent never hold this key, so it reads false and the flow
        // starts fresh.
        authorizationStarted = state.getBoolean(KEY_AUTHORIZATION_STARTED)
        try {
            authRequest = state.getString(KEY_AUTH_REQUEST, null)?.let {
                AuthorizationRequest.jsonDeserialize(it)
            }
        } catch (ex: JSONException) {
            // Malformed request JSON aborts with an exception instead of leaving the request null.
            throw IllegalStateException("Unable to deserialize authorization request", ex)
        }
        completeIntent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            state.getParcelable(KEY_COMPLETE_INTENT, PendingIntent::class.java)
        } else {
            @Suppress("DEPRECATION")
            state.getParcelable<PendingIntent>(KEY_COMPLETE_INTENT) as? PendingIntent
        }
        cancelIntent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            state.getParcelable(KEY_CANCEL_INTENT, PendingIntent::class.java)
        } else {
            @Suppress("DEPRECATION")
            state.getParcelable<PendingIntent>(KEY_CANCEL_INTENT) as? PendingIntent
        }
    }

    companion object {
        const val KEY_AUTH_INTENT = "authIntent"
        const val KEY_AUTHORIZATION_STARTED = "authStarted"
        const val KEY_AUTH_REQUEST = "authRequest"
        const val KEY_COMPLETE_INTENT = "completeIntent"
        const val KEY_CANCEL_INTENT = "cancelIntent"

        /**
         * Shared by every instance. createIntent replaces it and onDestroy resets it to the no-op
         * tracer, so a recreated activity with no new createIntent call traces to the no-op.
         */
        private val atomicTelemetryTracer = AtomicReference(TelemetryTracer.none())

        private fun setTelemetryTracer(telemetryTracer: TelemetryTracer) {
            atomicTelemetryTracer.set(telemetryTracer)
        }

        /**
         * The request is stored as a JSON string that extractState deserializes. Calling this also
         * swaps the tracer for any instance already running.
         */
        fun createIntent(
            context: Context,
            request: AuthorizationRequest,
            authIntent: Intent,
            completeIntent: PendingIntent,
            cancelIntent: PendingIntent,
            telemetryTracer: TelemetryTracer
        ): Intent {
            setTelemetryTracer(telemetryTracer)
            val intent = Intent(context, AuthorizationManagementActivity::class.java)
            intent.putExtra(KEY_AUTH_INTENT, authIntent)
            intent.putExtra(KEY_AUTH_REQUEST, request.jsonSerializeString())
            intent.putExtra(KEY_COMPLETE_INTENT, completeIntent)
            intent.putExtra(KEY_CANCEL_INTENT, cancelIntent)
            return intent
        }

        /**
         * Redirect entry point. CLEAR_TOP with SINGLE_TOP brings an existing instance forward and
         * hands it this intent through onNewIntent. Null data is treated as a cancellation in
         * onResume.
         */
        fun createResponseHandlingIntent(context: Context, data: Uri?): Intent {
            val intent = Intent(context, AuthorizationManagementActivity::class.java)
            intent.data = data
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
            return intent
        }

        /**
         * True from launching the auth intent until the following resume.
         */
        internal fun isOMNIAuthRunning(): Boolean? = omniAuthRunning.get()
        private var omniAuthRunning: AtomicReference<Boolean> = AtomicReference(false)
    }

    /**
     * Marks the span as an error, injects trace context into the error intent, sends it through
     * cancelIntent, and always ends the span.
     */
    private fun handleAuthorizationCanceled() {
        val remoteException: PendingIntent.CanceledException
        val cancelError = GeneralAuthError(ErrorCode.IDGA0002, "User cancelled flow")
        val template = AuthorizationError.fromTemplate(cancelError, null)
        val intent = template.toIntent()
        try {
            span.makeCurrent().use {
                span.setStatus(SpanStatus.ERROR)
                span.recordException(template)
            }
            intent.injectOtelContext(atomicTelemetryTracer.get(), OtelContext.current())
            // Nothing is sent when cancelIntent is null. A PendingIntent that was already
            // cancelled throws, and the exception is recorded on the span.
            cancelIntent?.send(this, 0, intent)
        } catch (ex: PendingIntent.CanceledException) {
            remoteException = ex
            traceException(remoteException, span)
        } finally {
            span.end()
        }

    }

    private fun handleAuthorizationComplete(data: Uri) {
        // Extra keys in the result intent whose presence chooses the span status.
        val authErrorAttrKey = "r10.one.auth.AuthorizationError"
        val authResponseAttrKey = "r10.one.auth.internal.openid.authorization.AuthorizationResponse"
        val remoteException: PendingIntent.CanceledException
        val telemetryTracer = atomicTelemetryTracer.get()
        val intent = extractResponseData(data)
        // The raw redirect URI is also attached, so the receiver gets it along with the parsed
        // result.
        intent.data = data
        try {
            span.makeCurrent().use {
                val authErrorAttr = intent.getStringExtra(authErrorAttrKey)
                val authResponseAttr = intent.getStringExtra(authResponseAttrKey)
                if (authErrorAttr != null) {
                    span.setStatus(SpanStatus.ERROR)
                    // The span status is set for every error, but the error text is recorded only
                    // when the tracer allows sensitive data.
                    if (telemetryTracer.isAllowSensitiveData())
                        span.recordException(Throwable(authErrorAttr))
                }
                if (authResponseAttr != null) {
                    val attributes = Attributes.builder()
                    // A successful response adds an event with status 200. The raw response is
                    // added only in sensitive mode.
                    attributes.put(SpanAttributes.RESPONSE_STATUS, HttpStatusCode.OK.value.toLong())
                    if (telemetryTracer.isAllowSensitiveData())
                        attributes.put(SpanAttributes.API_RESPONSE, authResponseAttr)
                    span.addEvent(SpanEvents.API_RESPONSE.toString(), attributes.build())
                    span.setStatus(SpanStatus.OK)
                }
                intent.injectOtelContext(
                    atomicTelemetryTracer.get(),
                    OtelContext.current()
                )
                completeIntent?.send(this, 0, intent)
            }
        } catch (ex: PendingIntent.CanceledException) {
            remoteException = ex
            traceException(remoteException, span)
        } finally {
            span.end()
        }

    }

    /**
     * Follows the same path as cancellation but uses IDGA0003, and it injects the context while
     * the span is still current.
     */
    private fun handleBrowserNotFound() {
        val remoteException: PendingIntent.CanceledException
        val browserError = GeneralAuthError(ErrorCode.IDGA0003, "Flow cancelled programmatically")
        val template = AuthorizationError.fromTemplate(browserError, null)
        val intent = template.toIntent()
        try {
            span.makeCurrent().use {
                span.setStatus(SpanStatus.ERROR)
                span.recordException(template)
                intent.injectOtelContext(atomicTelemetryTracer.get(), OtelContext.current())
                cancelIntent?.send(this, 0, intent)
            }
        } catch (ex: PendingIntent.CanceledException) {
            remoteException = ex
            traceException(remoteException, span)
        } finally {
            span.end()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A fresh launch reads the createIntent extras. A recreated activity reads the saved
        // bundle, which also carries the started flag.
        if (savedInstanceState == null) {
            extractState(intent.extras)
        } else {
            extractState(savedInstanceState)
        }

        // The parent context comes from the launch intent. The span stays open until a handler
        // ends it.
        val telemetryContext = intent.extractOtelContext(atomicTelemetryTracer.get())
        span = atomicTelemetryTracer.get().createSpan(
            SpanNames.AUTHORIZE, SdkLevel.LOW_LEVEL, authRequest?.clientId, parentContext = telemetryContext
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        atomicTelemetryTracer.set(TelemetryTracer.none())
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Replacing the intent lets onResume see the redirect data. Only intents without data,
        // such as a new createIntent launch, reload state, so redirects keep the stored request.
        setIntent(intent)
        if (intent.data == null) {
            extractState(intent.extras)
        }
    }

    override fun onResume() {
        super.onResume()
        // On the first resume the auth intent is launched. Any resume after that follows the
        // return from it.
        if (!authorizationStarted) {
            try {
                span.makeCurrent().use {
                    authorizationStarted = true
                    omniAuthRunning.set(true)
                    authIntent?.data?.also {
                        val attributes = Attributes.builder()
                        attributes.put(SpanAttributes.API_TYPE, HttpMethod.Get.value)
                        // The endpoint holds only the encoded path. In sensitive mode the same key
                        // is overwritten with the full URI.
                        attributes.put(SpanAttributes.API_ENDPOINT, it.encodedPath ?: "")
                        if (atomicTelemetryTracer.get().isAllowSensitiveData())
                            attributes.put(SpanAttributes.API_ENDPOINT, it.toString()).build()
                        span.addEvent(SpanEvents.API_REQUEST.toString(), attributes.build())
                    }

                    authIntent?.let {
                        it.injectOtelContext(atomicTelemetryTracer.get(), OtelContext.current())
                    }

                    startActivity(authIntent)
                }
            } catch (ex: Exception) {
                logToSpan(ex, span)
                when (ex) {
                    is ActivityNotFoundException -> {
                        handleBrowserNotFound()
                    }
                    // A missing auth intent is reported like a missing browser
                    is NullPointerException -> {
                        handleBrowserNotFound()
                    }
                    else -> {
                        throw traceException(ex, span)
                    }
                }
                finish()
            }
        } else {
            // Redirect data means the flow finished. With no data, the return is reported as a
            // user cancellation.
            omniAuthRunning.set(false)
            intent.data?.let {
                handleAuthorizationComplete(it)
            } ?: handleAuthorizationCanceled()
            finish()
        }
    }

    /**
     * Stores exactly the keys extractState reads, so an activity recreated mid-flow keeps its
     * started flag and result targets.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean(KEY_AUTHORIZATION_STARTED, authorizationStarted)
        outState.putParcelable(KEY_AUTH_INTENT, authIntent)
        outState.putString(KEY_AUTH_REQUEST, authRequest?.jsonSerializeString())
        outState.putParcelable(KEY_COMPLETE_INTENT, completeIntent)
        outState.putParcelable(KEY_CANCEL_INTENT, cancelIntent)
    }
}
