package unnamed

import com.valvilio.room.model.UserModel

/**
 * Wraps one UserModel, and the reference cannot change after construction.
 */
class UserHolder(val user: UserModel)
