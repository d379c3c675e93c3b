/*
 * Runs the navigator's init when the observed owner is created; dependencies are injected in the
 * constructor before that.
 */
package unnamed

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.valvilio.room.RoomApp

class PitariLifecycleObserver(
    private val pitariManager: ScreenNavigator
) : DefaultLifecycleObserver {

    init {
        RoomApp.netComponent.inject(this)
    }

    override fun onCreate(owner: LifecycleOwner) {
        pitariManager.init()
    }
}
