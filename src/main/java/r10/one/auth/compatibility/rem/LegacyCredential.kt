/*
 * Looks up a saved login state in shared preferences. When that state marks a user as logged in,
 * it reads a user ID and password from an encrypted store and returns them as a LegacyCredential,
 * but only if the stored user matches the recorded ID. The public reap extension delegates to
 * extractLegacyCredentials. That function runs on the IO dispatcher inside a telemetry span that
 * is ended on every exit path.
 */
package r10.one.auth.compatibility.rem

import android.content.Context
import androidx.annotation.VisibleForTesting
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import r10.one.auth.LegacyCredential
import r10.one.auth.telemetry.SdkLevel
import r10.one.auth.telemetry.SpanNames
import r10.one.auth.telemetry.TelemetryTracer
import r10.one.auth.telemetry.traceException
import io.opentelemetry.api.trace.StatusCode
import io.opentelemetry.context.Context as OtelContext
import unnamed.asCoroutineContext
import java.security.GeneralSecurityException

@VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
const val PREFS_FILE = "jp.co.valvilio.sdtd.user.login_state"
@VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
const val PROPERTY_USERID = "userId"
@VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
const val PROPERTY_LOGGED_IN = "loggedIn"
@VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
const val USER_ID = "u"
@VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
const val PASSWORD = "p"


/**
 * Reads the credentials left by the previous login state, or null when there are none.
 */
public suspend fun LegacyCredential.Companion.reap(context: Context): LegacyCredential? {
    return extractLegacyCredentials(context)
}

internal suspend fun extractLegacyCredentials(context: Context): LegacyCredential? =
    withContext(Dispatchers.IO) {
        val span = TelemetryTracer.internalTracing().createSpan(SpanNames.REM_RETRIEVE_CREDENTIALS, SdkLevel.LOW_LEVEL)
        try {
            // The current OpenTelemetry context is carried into the coroutine that reads the
            // preferences and the store.
            withContext(OtelContext.current().asCoroutineContext()) {
                span.makeCurrent().use {
                    val pref = context.getSharedPreferences(PREFS_FILE, Context.MODE_PRIVATE)
                    val pString = pref.getString(PROPERTY_USERID, null)
                    // Both a true loggedIn flag and a non-empty userId are required; a missing
                    // flag reads as false, so absent preferences return null.
                    when (pref.getBoolean(PROPERTY_LOGGED_IN, false) && !pString.isNullOrEmpty()) {
                        true -> {
                            val legacyCredential = EncryptedDataStore(context, "user")
                                .run {
                                    val user = get(USER_ID, null)
                                    val password = get(PASSWORD, null)
                                    when {
                                        // The stored user must equal the preferences userId;
                                        // userId "a" with stored user "b" yields null, yet the
                                        // span still records a retrieval with OK status.
                                        user != null && password != null && user == pString -> LegacyCredential(user, password, true)
                                        else -> null
                                    }
                                }
                            span.addEvent("legacyCredentialsRetrieved")
                            span.setStatus(StatusCode.OK)
                            legacyCredential
                        }
                        false -> {
                            span.addEvent("legacyAlreadyMigrated")
                            span.setStatus(StatusCode.ERROR)
                            null
                        }
                    }
                }
            }
        } catch (e: GeneralSecurityException) {
            // A GeneralSecurityException from the encrypted store is recorded on the span and
            // becomes a null result instead of propagating.
            span.addEvent("legacyNoCredentialsInKeychain")
            traceException(e, span)
            null
        } finally {
            // Ending the span in finally covers success, null and exception outcomes.
            span.end()
        }
    }
