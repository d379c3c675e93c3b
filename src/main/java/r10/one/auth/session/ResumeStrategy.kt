/*
 * Decides how the app comes back after an auth flow ends. Each ResumeStrategy subtype implements
 * the internal invoke operator, which receives the calling FragmentActivity. Depending on the
 * subtype, invoke does nothing, sends a PendingIntent built for an activity class or for an
 * Intent, or sends a PendingIntent the caller supplied. Intents built for an activity class carry
 * two extras, which the Intent properties at the end read back in the resumed activity.
 */
package r10.one.auth.session

import android.app.PendingIntent
import android.content.Intent
import androidx.fragment.app.FragmentActivity

public sealed class ResumeStrategy {

    /**
     * invoke is empty, so resuming is left to the caller's own code.
     */
    public object OnlyResumeCode: ResumeStrategy() {

        override fun invoke(callingActivity: FragmentActivity) {
        }

    }

    public object ResumeCallingActivity: ResumeStrategy() {

        @Throws(PendingIntent.CanceledException::class)
        override fun invoke(callingActivity: FragmentActivity) {
            // Relaunches the caller's own class, so that activity receives the login_completed
            // event and the session flag.
            createResumeIntent(callingActivity, callingActivity.javaClass).send()
        }

    }

    public data class ResumeActivity(
        val activityClass: Class<out FragmentActivity>
    ): ResumeStrategy() {

        @Throws(PendingIntent.CanceledException::class)
        override fun invoke(callingActivity: FragmentActivity) {
            createResumeIntent(callingActivity, activityClass).send()
        }

    }

    public class ResumeWithIntent(
        public val intent: Intent
    ): ResumeStrategy() {

        /**
         * Intent.filterEquals ignores extras, so two instances whose intents differ only in extras
         * are equal, and hashCode uses filterHashCode to stay consistent.
         */
        override fun equals(other: Any?): Boolean = when {
            this === other -> true
            other !is ResumeWithIntent -> false
            else -> intent.filterEquals(other.intent)
        }

        override fun hashCode(): Int = intent.filterHashCode()

        @Throws(PendingIntent.CanceledException::class)
        override fun invoke(callingActivity: FragmentActivity) {
            PendingIntent.getActivity(
                callingActivity,
                0,
                intent,
                PendingIntent.FLAG_MUTABLE
            ).send()
        }

    }

    public class ResumeWithPendingIntent(
        public val pendingIntent: PendingIntent
    ): ResumeStrategy() {

        /**
         * Equality here is identity of the held PendingIntent.
         */
        override fun equals(other: Any?): Boolean = when {
            this === other -> true
            other !is ResumeWithPendingIntent -> false
            else -> pendingIntent === other.pendingIntent
        }

        override fun hashCode(): Int = pendingIntent.hashCode()

        @Throws(PendingIntent.CanceledException::class)
        override fun invoke(callingActivity: FragmentActivity) {
            pendingIntent.send()
        }

    }

    @Throws(PendingIntent.CanceledException::class)
    internal abstract operator fun invoke(callingActivity: FragmentActivity)

    public companion object {

        // The reified type parameter lets callers write resumeActivity<SomeActivity>() instead of
        // passing a Class.
        inline fun <reified T: FragmentActivity> resumeActivity(): ResumeActivity =
            ResumeActivity(T::class.java)

    }

}

/**
 * Creates a pending intent with the following extras set:
 *
 * r10.one.auth.event
 * r10.one.auth.session_updated
 */
private fun createResumeIntent(
    callingActivity: FragmentActivity,
    activityClass: Class<out FragmentActivity>
): PendingIntent {
    val intent = Intent(callingActivity, activityClass)

    // These keys must match the ones read by authEvent and sessionUpdated below.
    intent.putExtra("r10.one.auth.event", "login_completed")
    intent.putExtra("r10.one.auth.session_updated", true)

    return PendingIntent.getActivity(
        callingActivity,
        0,
        intent,
        PendingIntent.FLAG_MUTABLE,
    )
}

/**
 * Null when the intent carries no such string extra.
 */
public val Intent.authEvent: String?
    get() = getStringExtra("r10.one.auth.event")

/**
 * Defaults to false when the extra is absent.
 */
public val Intent.sessionUpdated: Boolean
    get() = getBooleanExtra("r10.one.auth.session_updated", false)
