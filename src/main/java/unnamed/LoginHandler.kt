package unnamed

import androidx.fragment.app.Fragment
import com.valvilio.room.login.LoginRequest

/**
 * Opens the login screen from a tab of the following feed.
 */
object LoginHandler {

    /**
     * Started from [parentFragment] when there is one: the parent hosts the tabs and takes the
     * login result for all of them. The result is always asked for, so the feed can reload.
     */
    @JvmStatic
    fun login(fragment: Fragment, parentFragment: Fragment?) {
        LoginRequest(parentFragment ?: fragment, fragment.activity, true, null, null, null, null, null).launch()
    }
}
