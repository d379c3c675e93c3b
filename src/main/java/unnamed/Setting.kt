/*
 * Describes one settings row; badgeCount alone is mutable and defaults to 0.
 */
package unnamed

data class Setting(
    val drawableId: Int?,
    val title: String,
    val type: SettingItemType,
    val id: SettingId,
    var badgeCount: Int = 0
)
