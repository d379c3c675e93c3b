/*
 * Six user detail tabs, each holding the string resource id of its title; ordinals follow
 * declaration order, COLLECTS first and BOOKMARKS last.
 */
package unnamed

import androidx.annotation.StringRes
import com.valvilio.room.R

enum class UserDetailTab(
    @StringRes val title: Int
) {
    COLLECTS(R.string.user_detail_collects_default),
    COORDINATES(R.string.user_detail_coordinates_default),
    COLLECTIONS(R.string.user_detail_collections_default),
    LIKES(R.string.user_detail_likes_default),
    PURCHASE_HISTORY(R.string.user_detail_purchase_history),
    BOOKMARKS(R.string.user_detail_bookmarks)
}
