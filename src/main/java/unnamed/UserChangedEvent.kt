package unnamed

import com.valvilio.room.model.UserModel

/**
 * Posted on the event bus with a user whose data changed elsewhere, so user lists and search
 * results showing that user draw it again. UserUpdatedEvent is its follow/block/profile sibling;
 * screens subscribe to both.
 */
class UserChangedEvent(@JvmField val user: UserModel) {
    override fun toString(): String = "UserChangedEvent(userId=${user.id})"
}
