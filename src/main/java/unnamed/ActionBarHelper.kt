package unnamed

import android.app.Activity
import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import java.util.Optional

/**
 * Reaches the support action bar of a screen. Empty when the host is not an AppCompatActivity
 * or has no action bar (no toolbar set yet, or a NoActionBar theme), so callers configure it
 * only where it exists.
 */
object ActionBarHelper {
    @JvmStatic
    fun from(activity: Activity?): Optional<ActionBar> =
        Optional.ofNullable((activity as? AppCompatActivity)?.supportActionBar)

    /** A fragment's bar is its activity's; empty while the fragment is detached. */
    @JvmStatic
    fun from(fragment: Fragment): Optional<ActionBar> = from(fragment.activity)
}
