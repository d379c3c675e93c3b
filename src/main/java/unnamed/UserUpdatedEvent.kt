package unnamed

import com.valvilio.room.model.UserModel

/**
 * Posted on the event bus after a user's follow, block or profile state changed, so every list
 * showing that user redraws it.
 */
class UserUpdatedEvent(@JvmField val user: UserModel) {
    override fun toString(): String = "UserUpdatedEvent(userId=${user.id})"
}
