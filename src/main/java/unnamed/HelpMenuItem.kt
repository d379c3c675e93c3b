/*
 * Lists the help menu entries, each tied to the string resource used as its label. The companion
 * builds a lookup from ordinal to entry, so a position number can be turned back into an item.
 */
package unnamed

import androidx.annotation.StringRes
import com.valvilio.room.R
import java.util.HashMap

enum class HelpMenuItem(@StringRes val text: Int) {
    QUERY(R.string.help_menu_query),
    FEEDBACK(R.string.help_menu_feedback),
    WITHDRAW(R.string.help_menu_withdraw),
    INFO_DISCLOSURE(R.string.help_menu_info_disclosure),
    LICENSE(R.string.about_app_licenses),
    APP_VERSION(R.string.about_app_current_version);

    companion object {
        private val intToEnum = HashMap<Int, HelpMenuItem>()

        init {
            // Keys are ordinals, so declaration order sets the numbers: 0 maps to QUERY and 5 to
            // APP_VERSION.
            for (item in HelpMenuItem.values()) intToEnum.put(item.ordinal, item)
        }

        fun fromInt(i: Int): HelpMenuItem? {
            // Any number outside 0 to 5 returns null.
            return intToEnum[i]
        }
    }
}
