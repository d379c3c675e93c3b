/*
 * Sends menu item clicks to listeners registered by item id. A click returns true only when a
 * listener exists for that id.
 */
package unnamed

import android.view.MenuItem
import java.util.HashMap

class MenuClickHandler {
    private var clickListeners: HashMap<Int, () -> Unit> = HashMap<Int, () -> Unit>()

    fun handleMenuItemClick(item: MenuItem): Boolean {
        if (clickListeners.containsKey(item.itemId)) {
            clickListeners[item.itemId]?.invoke()
            return true
        }

        return false
    }

    fun putClickListener(
        id: Int, clickListener: () -> Unit
    ) {
        // Registering an id that is already present replaces its earlier listener.
        clickListeners[id] = clickListener
    }
}
