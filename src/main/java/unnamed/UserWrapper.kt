/*
 * Wraps one UserModel in its own type, with nothing added.
 */
package unnamed

import com.valvilio.room.model.UserModel

class UserWrapper(
    val user: UserModel,
)
