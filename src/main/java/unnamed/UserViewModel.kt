/*
 * Holds a user that starts as null, and a Boolean LiveData named updateResult.
 */
package unnamed

import androidx.lifecycle.MutableLiveData
import com.valvilio.room.model.UserModel

class UserViewModel : BaseViewModel() {
    var user: UserModel? = null
    var updateResult = MutableLiveData<Boolean>()
}
