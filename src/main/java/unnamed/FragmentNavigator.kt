package unnamed

import android.content.Intent
import androidx.fragment.app.Fragment

/**
 * Opens the screens a fragment's view model asks for. The fragment starts them itself, so a
 * result comes back to it, and a detached fragment opens nothing.
 */
object FragmentNavigator {

    fun navigate(fragment: Fragment, destination: Intent) {
        if (fragment.isAdded) {
            fragment.startActivity(destination)
        }
    }
}
