/*
 * Holds mutable detail state. Only user is bindable and notifies on set, so changes to the other
 * fields don't refresh bound views by themselves.
 */
package unnamed

import androidx.databinding.Bindable
import com.valvilio.room.model.UserModel

class UserDetailViewModel : BaseViewModel() {
    var userId: Long = -1L

    @get:Bindable
    var user: UserModel? = null
        set(value) {
            field = value
            notifyPropertyChanged(53)
        }

    var userType: UserModel.UserType? = null

    var callback: RoomMemberType? = null

    var label: String? = null

    var isLoading  = false

    var isEnabled = true
}
