/*
 * Sealed user state; its only case, LoggedIn, holds that user's UserModel.
 */
package unnamed

import com.valvilio.room.model.UserModel

sealed class UserState {
    internal class LoggedIn(val user: UserModel) : UserState()
}
