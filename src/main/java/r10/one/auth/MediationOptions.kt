package r10.one.auth

import android.app.PendingIntent

/**
 * The options of one sign-in page request; [complete] is sent when the flow ends.
 */
data class MediationOptions(
    val requestedAuthenticationMethod: String?,
    val forceAccount: ForceAccount?,
    val guestLogin: Boolean?,
    val requiredPrompts: Set<Prompt>,
    val locales: LinkedHashSet<String>?,
    val complete: PendingIntent,
)
