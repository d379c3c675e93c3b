package r10.one.auth.session

import android.app.PendingIntent
import androidx.fragment.app.FragmentActivity
import r10.one.auth.ForceAccount
import r10.one.auth.MediationOptions
import r10.one.auth.Prompt
import r10.one.auth.annotations.NeverMediationMode

/**
 * Specifies the interactive authentication mediation strategy used in
 * [SessionProvider.session][r10.one.auth.session.SessionProvider.session].
 *
 * @property mode Specifies, if and how mediation will be used to
 * handle [prompts][requiredPrompts] and additional authentication [locales].
 * When set to [MediationMode.NEVER], [callingActivity] may be omitted.
 * @property callingActivity Specifies the activity that initiates the authentication process.
 * This parameter is mandatory unless [mode] is [MediationMode.NEVER].
 * @property requestedAuthenticationMethod Specifies the authentication method (i.e. level of assurance)
 * that must be satisfied during authentication.
 * @property forceAccount Enforces a specific account to be used during the authentication process.
 * @property guestLogin If `true`, the authentication process allows guest logins.
 * @property requiredPrompts The set of [prompts][Prompt] that has to be fulfilled during mediation.
 * @property resumeStrategy Specifies, whether to resume the original calling
 * activity after the authentication was successful or to perform a specific action.
 * @property locales Specifies a priority list of locale definitions that should be used
 * to localize the authentication flows in the case of user interaction.
 */
data class SessionMediationOptions(
    val mode: MediationMode = MediationMode.WHENEVER_REQUIRED,
    val callingActivity: FragmentActivity? = null,
    val requestedAuthenticationMethod: String? = null,
    val forceAccount: ForceAccount? = null,
    val guestLogin: Boolean? = null,
    val requiredPrompts: Set<Prompt> = emptySet(),
    val resumeStrategy: ResumeStrategy = ResumeStrategy.ResumeCallingActivity,
    val locales: LinkedHashSet<String>? = null
) {
    /**
     * Construction fails with IllegalArgumentException when a mediating mode has no activity to
     * start the flow from. Only NEVER may leave callingActivity null.
     */
    init {
        require(mode == MediationMode.NEVER || callingActivity != null) {
            "mediation.callingActivity must be specified unless mediation.mode is NEVER"
        }
    }

    /**
     * Only these fields reach MediationOptions. Mode, callingActivity and resumeStrategy stay
     * here. The arguments are positional, so their order must follow the MediationOptions
     * constructor.
     */
    internal fun toOptions(complete: PendingIntent) = MediationOptions(
        requestedAuthenticationMethod,
        forceAccount,
        guestLogin,
        requiredPrompts,
        locales,
        complete
    )

    /**
     * NO_MEDIATION passes the init check only because its mode is NEVER. Changing its mode would
     * make the class fail to initialize.
     */
    companion object {
        /**
         * An immutable instance of the `SessionMediationOptions` that can be used for requests without mediation.
         */
        @NeverMediationMode
        val NO_MEDIATION = SessionMediationOptions(MediationMode.NEVER)
    }
}
