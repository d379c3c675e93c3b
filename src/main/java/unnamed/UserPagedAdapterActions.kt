/*
 * Bundles optional follow, unfollow and unblock handlers, each taking the user and a no-argument
 * callback.
 */
package unnamed

import com.valvilio.room.model.UserModel

data class UserPagedAdapterActions(
    val onFollowUserClicked: ((UserModel, () -> Unit) -> Unit)?,
    val onUnfollowUserClicked: ((UserModel, () -> Unit) -> Unit)?,
    val onUnblockUserClicked: ((UserModel, () -> Unit) -> Unit)?
)
