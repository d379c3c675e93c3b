/*
 * Sealed hierarchy of user-list events and rows; most carry a nullable user, PendingUser and
 * SelectedUser set theirs after construction, and TextMessage holds a required text and an
 * optional second one.
 */
package unnamed

import com.valvilio.room.model.UserModel

sealed class UserListEvent {

    class UserClicked(val user: UserModel?) : UserListEvent()
    class UserLongPressed(val user: UserModel?) : UserListEvent()
    class PositionSelected(val position: Int) : UserListEvent()

    /** A row of the user ranking; the list numbers it by its position. */
    class RankingUser(val user: UserModel?) : UserListEvent()

    class PendingUser : UserListEvent() {
        var user: UserModel? = null
    }

    class SelectedUser : UserListEvent() {
        var user: UserModel? = null
    }

    class TextMessage(val message1: String, val message2: String? = null) : UserListEvent()

    /**
     * Row type tags, kept apart from the event subclasses above.
     */
    enum class UserType {
        User,
        RecommendedUser,
        RankingUser,
        OfficialUser,
        Message,
        PlaceHolder
    }
}
