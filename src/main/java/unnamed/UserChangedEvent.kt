package unnamed

import com.valvilio.room.model.UserModel

/**
 * Posted on the app's EventBus when a user's data changed; lists showing that user redraw its row.
 */
class UserChangedEvent(val user: UserModel)
