package unnamed

import android.content.Intent

/**
 * Tells push-notification intents apart: the push SDK hands the notification's data payload over
 * as intent extras, and its reserved entry carries the push type.
 */
object PushNotificationHelper {
    private const val KEY_RESERVED = "_pnp_reserved"

    @JvmStatic
    fun isPushIntent(intent: Intent?): Boolean = intent?.hasExtra(KEY_RESERVED) == true

    /**
     * Null for an intent that is no push, and for a push type this app does not know.
     */
    @JvmStatic
    fun getPushType(intent: Intent?): RoomPushType? {
        if (!isPushIntent(intent)) return null
        val reserved = intent?.getStringExtra(KEY_RESERVED)
        return RoomPushType.ofType(PushMetaUtil.getPushType(mapOf(KEY_RESERVED to reserved)))
    }

    /**
     * The request id the push service gave the notification; null without one.
     */
    @JvmStatic
    fun getRid(intent: Intent?): String? {
        if (!isPushIntent(intent)) return null
        val reserved = intent?.getStringExtra(KEY_RESERVED)
        return PushMetaUtil.getRequestId(mapOf(KEY_RESERVED to reserved))
    }
}
