package r10.one.auth.session

import android.app.PendingIntent
import android.content.Intent
import androidx.fragment.app.FragmentActivity
import java.util.Locale
import r10.one.auth.ForceAccount
import r10.one.auth.MediationOptionsDsl
import r10.one.auth.Prompt

/**
 * Specifies the interactive authentication mediation strategy used in [SessionProvider.session].
 */
@MediationOptionsDsl
class SessionMediationOptionsBuilder @PublishedApi internal constructor(
    private val callingActivity: FragmentActivity
) {
    /**
     * These defaults mirror those of SessionMediationOptions, so an empty builder block gives the
     * same options as mediateAndResume.
     */
    private var forceAccount: ForceAccount? = null
    private var guestLogin: Boolean? = null
    private var locales: LinkedHashSet<String>? = null
    private var requiredPrompts: Set<Prompt> = emptySet()
    private var resumeStrategy: ResumeStrategy = ResumeStrategy.ResumeCallingActivity
    private var silent: Boolean = false

    /**
     * Force an account to sign-in.
     */
    fun enforce(forceAccount: ForceAccount) {
        this.forceAccount = forceAccount
    }

    /**
     * Indicates, that the authentication process allows guest logins.
     */
    fun allowGuestLogins() {
        guestLogin = true
    }

    fun always() {
        mode = MediationMode.ALWAYS
    }

    /**
     * Adds the specified prompts to the set of prompts that have to be fulfilled during mediation.
     */
    fun require(vararg prompts: Prompt) {
        // The prompts are added to the set, not replacing it. Repeated calls accumulate and
        // duplicate prompts collapse.
        requiredPrompts += prompts
    }

    /**
     * Any mode is accepted here, including NEVER, because build always supplies a non-null
     * callingActivity.
     */
    var mode = MediationMode.WHENEVER_REQUIRED

    /**
     * Resumes the application with the specified intent.
     */
    fun resumeWith(intent: Intent) {
        // Each resumeWith overload replaces the strategy set by any earlier one, so the last call
        // wins.
        resumeStrategy = ResumeStrategy.ResumeWithIntent(intent)
    }

    /**
     * Resumes the application with the specified pending intent.
     */
    fun resumeWith(pendingIntent: PendingIntent) {
        resumeStrategy = ResumeStrategy.ResumeWithPendingIntent(pendingIntent)
    }

    fun resumeWith(activity: FragmentActivity) {
        // Only the activity's class is kept, not the instance.
        resumeStrategy = ResumeStrategy.ResumeActivity(activity.javaClass)
    }

    fun resumeWith(activityClass: Class<out FragmentActivity>) {
        resumeStrategy = ResumeStrategy.ResumeActivity(activityClass)
    }

    /**
     * A public inline function can only call public API, so resumeWith(Class) must stay public.
     */
    inline fun <reified T : FragmentActivity> resumeWith() {
        resumeWith(T::class.java)
    }

    /**
     * The authentication method that must be satisfied during authentication.
     */
    var requestedAuthenticationMethod: String? = null

    /**
     * Specifies a priority list of locale definitions (language tags)
     * used to localize the mediation flow.
     */
    @JvmName("localesByString")
    fun localesByString(locales: LinkedHashSet<String>) {
        // This replaces any locales set earlier, including those set by localesByLocale.
        this.locales = locales
    }

    /**
     * Specifies a priority list of [locales] used to
     * localize the mediation flow.
     */
    @JvmName("localesByLocale")
    fun localesByLocale(locales: LinkedHashSet<Locale>) {
        // Order is kept as language tags. For example, Locale.GERMANY becomes "de-DE". Locales
        // with equal tags collapse into one entry.
        this.locales = locales.mapTo(LinkedHashSet(), Locale::toLanguageTag)
    }

    fun silent() {
        silent = true
        mode = MediationMode.NEVER
    }

    /**
     * Each call creates new options from the current builder state, so later changes do not alter
     * options already built.
     */
    fun build() = SessionMediationOptions(
        mode = mode,
        callingActivity = callingActivity,
        requestedAuthenticationMethod = requestedAuthenticationMethod,
        forceAccount = forceAccount,
        guestLogin = guestLogin,
        requiredPrompts = requiredPrompts,
        resumeStrategy = resumeStrategy,
        locales = locales
    )
}
