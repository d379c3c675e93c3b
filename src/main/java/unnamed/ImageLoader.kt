package unnamed

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

/**
 * Hands out an image request manager tied to the lifecycle of its owner: requests made through it
 * stop when the owner is destroyed. Without an owner the application scope is used.
 */
interface ImageLoader {
    fun get(fragmentActivity: FragmentActivity): ImageRequestManager

    fun get(fragment: Fragment): ImageRequestManager

    fun get(context: Context): ImageRequestManager

    fun get(): ImageRequestManager
}
