/*
 * DiffUtil callback that decides whether two UserListEvent entries are the same row and whether
 * that row's content changed. Identity matches events of the same kind, plus a pending or
 * long-pressed user becoming a selected user, by user id. Contents compare the whole user, text by
 * both messages, and positions by value. Any other pairing of kinds counts as a different item, so
 * the list removes and inserts rather than updating.
 */
package unnamed

import androidx.recyclerview.widget.DiffUtil
import unnamed.UserListEvent.PendingUser
import unnamed.UserListEvent.PositionSelected
import unnamed.UserListEvent.SelectedUser
import unnamed.UserListEvent.TextMessage
import unnamed.UserListEvent.UserClicked
import unnamed.UserListEvent.UserLongPressed

object ItemDiffCallback : DiffUtil.ItemCallback<UserListEvent>() {

    /**
     * Because of user?.id, two events whose users are both null, or whose ids are both null, count
     * as the same item.
     */
    override fun areItemsTheSame(
        oldItem: UserListEvent,
        newItem: UserListEvent
    ): Boolean = oldItem is PendingUser && newItem is SelectedUser && oldItem.user?.id == newItem.user?.id ||
            oldItem is UserLongPressed && newItem is SelectedUser && oldItem.user?.id == newItem.user?.id ||
            oldItem is UserClicked && newItem is UserClicked && oldItem.user?.id == newItem.user?.id ||
            oldItem is SelectedUser && newItem is SelectedUser && oldItem.user?.id == newItem.user?.id ||
            oldItem is TextMessage && newItem is TextMessage && oldItem.message1 == newItem.message1 && oldItem.message2 == newItem.message2 ||
            oldItem is PositionSelected && newItem is PositionSelected && oldItem.position == newItem.position

    /**
     * DiffUtil calls this only for pairs accepted above. Text and position events repeat their
     * identity test here, so once matched they never report a content change.
     */
    override fun areContentsTheSame(
        oldItem: UserListEvent,
        newItem: UserListEvent
    ): Boolean = oldItem is PendingUser && newItem is SelectedUser && oldItem.user == newItem.user ||
            oldItem is UserLongPressed && newItem is SelectedUser && oldItem.user == newItem.user ||
            oldItem is UserClicked && newItem is UserClicked && oldItem.user == newItem.user ||
            oldItem is SelectedUser && newItem is SelectedUser && oldItem.user == newItem.user ||
            oldItem is TextMessage && newItem is TextMessage && oldItem.message1 == newItem.message1 && oldItem.message2 == newItem.message2 ||
            oldItem is PositionSelected && newItem is PositionSelected && oldItem.position == newItem.position
}
