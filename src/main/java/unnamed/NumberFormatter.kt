package unnamed

import com.valvilio.room.utils.RoomCommonUtil

/**
 * Formats like, comment and follower counts for display: the same rule as
 * RoomCommonUtil.formatCount (999, 1,234, 12.3K).
 */
object NumberFormatter {
    @JvmStatic
    fun format(count: Int): String = RoomCommonUtil.formatCount(count)

    @JvmStatic
    fun format(count: Long): String =
        // Counts past Int range are shown as the largest Int, already in the K form.
        RoomCommonUtil.formatCount(count.coerceIn(Int.MIN_VALUE.toLong(), Int.MAX_VALUE.toLong()).toInt())
}

/** A count as shown on like and comment buttons (see NumberFormatter). */
fun Int.format(): String = NumberFormatter.format(this)
