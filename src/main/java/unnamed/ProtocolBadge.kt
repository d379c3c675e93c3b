package unnamed

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import com.chuckerteam.chucker.R

/**
 * Each subtype fixes one icon and one colour; callers read both through the getters below.
 */
sealed class ProtocolBadge(
    @DrawableRes private val iconRes: Int,
    @ColorRes private val colorRes: Int
) {
    class HttpsBadge : ProtocolBadge(
        R.drawable.chucker_ic_https,
        R.color.chucker_color_primary
    )

    class HttpBadge : ProtocolBadge(
        R.drawable.chucker_ic_http,
        R.color.chucker_color_error
    )

    @ColorRes
    fun getColorRes(): Int = colorRes

    @DrawableRes
    fun getIconRes(): Int = iconRes
}
