package r10.one.auth.internal.openid.authorization

import android.app.Activity
import android.app.PendingIntent
import androidx.browser.customtabs.CustomTabsIntent
import io.opentelemetry.context.Context as OtelContext
import r10.one.auth.internal.browser.BrowserDescriptor
import r10.one.auth.telemetry.TelemetryTracer
import r10.one.auth.telemetry.injectOtelContext

/**
 * Opens the sign-in page of an [AuthorizationRequest] in [browser], through
 * AuthorizationManagementActivity, which waits for the redirect and answers with
 * [completeIntent] or [cancelIntent].
 */
internal class AuthService(private val browser: BrowserDescriptor) {

    fun performAuthorizationRequest(
        customTabsIntent: CustomTabsIntent,
        request: AuthorizationRequest,
        activity: Activity,
        completeIntent: PendingIntent,
        cancelIntent: PendingIntent,
        telemetryTracer: TelemetryTracer,
        otelContext: OtelContext,
    ) {
        val authIntent = customTabsIntent.intent.apply {
            // A browser without custom tab support still opens the page, as a plain view intent.
            `package` = browser.packageName
            data = request.toUri()
        }
        val managementIntent = AuthorizationManagementActivity.createIntent(
            activity, request, authIntent, completeIntent, cancelIntent, telemetryTracer
        )
        managementIntent.injectOtelContext(telemetryTracer, otelContext)
        activity.startActivity(managementIntent)
    }
}
