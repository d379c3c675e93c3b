/*
 * Maps each NotificationPushSetting to its API string key; the when has no else branch, so adding
 * an enum constant without a matching branch fails to compile.
 */
package unnamed

object PushSettingMapper {
    fun toApiValue(pushSetting: NotificationPushSetting): String = when (pushSetting) {
        NotificationPushSetting.SUBSCRIBED_USER_POST -> "subscription"
        NotificationPushSetting.RECOLLECT -> "collectpush"
        NotificationPushSetting.LIKED -> "likepush"
        NotificationPushSetting.FOLLOWED -> "followpush"
        NotificationPushSetting.COMMENTED -> "commentpush"
        NotificationPushSetting.RANKED_UP -> "rankuppush"
        NotificationPushSetting.NEWS -> "newspush"
        NotificationPushSetting.AFFILIATE -> "affiliatepush"
    }
}
