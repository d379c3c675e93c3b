/*
 * Watches activity lifecycle events across the whole application to record opens that come from
 * push notifications. register must be called first, with a context whose application context is
 * an Application. After that, each created activity whose intent action contains "launch_app" and
 * not "MAIN" is handled. A notification id is parsed from its action, an open-count event is
 * tracked, and, for non-default actions with an id, the notification is cancelled. Every resumed
 * activity also triggers a call on the push manager instance.
 */
package unnamed

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import androidx.annotation.RestrictTo
import com.valvilio.tech.mobile.push.PushManager
import com.valvilio.tech.mobile.push.RichPushComponentUtil

/**
 * This class handles activity lifecycle events
 * by registering callbacks on the application.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
internal class RichPushLifecycle {
    private val callbacks: RichPushLifecycle.RichPushActivityCallbacks =
        RichPushLifecycle.RichPushActivityCallbacks()

    fun register(context: Context) =
        (context.applicationContext as Application).registerActivityLifecycleCallbacks(callbacks)

    internal class RichPushActivityCallbacks : Application.ActivityLifecycleCallbacks {
        override fun onActivityPaused(activity: Activity) {}

        override fun onActivityStarted(activity: Activity) {}

        override fun onActivityDestroyed(activity: Activity) {}

        override fun onActivitySaveInstanceState(activity: Activity, state: Bundle) {}

        override fun onActivityStopped(activity: Activity) {}

        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
            // Activities created without an intent action are skipped entirely.
            activity.intent.action?.let { action ->
                if (action.contains("MAIN")
                    || !action.contains("launch_app")
                ) return

                val notificationId = parseNotificationId(action, activity)
                val richPushComponentUtil = RichPushComponentUtil
                richPushComponentUtil.trackPushOpenCountEvent(
                    activity,
                    activity.intent,
                    notificationId
                )

                // Default actions are tracked but their notification is not cancelled here.
                if (!action.contains("default") && notificationId != null) {
                    richPushComponentUtil.cancelNotification(
                        activity,
                        richPushComponentUtil.parseNotificationId(notificationId)
                    )
                }
            }
        }

        private fun String.stripPrefix(type: String): String {
            return substring(type.length)
        }

        // Banner actions read the id from an extra keyed by the whole action followed by
        // "notification_id". Default actions drop their first 17 characters. Any other action
        // drops the length of the media or button prefix plus "launch_app". For example, the
        // button prefix, then "launch_app", then "42" yields "42".
        private fun parseNotificationId(action: String, activity: Activity): String? {
            return when {
                action.contains("banner_containerlaunch_app") -> {
                    activity.intent.getStringExtra("${action}notification_id")
                }

                action.contains("default") -> {
                    // Drops the 17-character prefix of a default action
                    action.substring(17)
                }

                else -> {
                    action.stripPrefix(
                        (if (!action.contains("com.valvilio.tech.mobile.push.rich.media_action")) "com.valvilio.tech.mobile.push.rich.button_01_action" else "com.valvilio.tech.mobile.push.rich.media_action") + "launch_app"
                    )
                }
            }
        }

        // Runs on every activity resume, whether or not the activity was launched from a push.
        override fun onActivityResumed(activity: Activity) {
            PushManager.instance().J()
        }
    }
}
